package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.login5.PassportLoginManager;
import app.passport.UserManager;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

/**
 * Account facts of the signed-in user that the passport module and pages ask for: the VIP kinds
 * beside the main VIP, gender, mail activation, the master-device switch and the verification
 * state.
 */
public final class PassportUtil {

    private PassportUtil() {
    }

    /**
     * A VIP entry is in force when its type and status are both "1" and its surplus is empty or
     * positive (the rule PBUtil applies to the main VIP).
     */
    private static boolean isActive(UserInfo.BaseVip vip) {
        return vip != null && "1".equals(vip.type) && "1".equals(vip.status) && PBUtil.isAmountPositive(vip.surplus);
    }

    /**
     * The login response of the signed-in user, or null when logged out.
     */
    private static UserInfo.LoginResponse loginResponse() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) ? userInfo.getLoginResponse() : null;
    }

    public static boolean isTennisVip() {
        UserManager.getInstance().lock.readLock().lock();
        try {
            UserInfo.LoginResponse response = loginResponse();
            return response != null && isActive(response.tennisVip);
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
    }

    public static boolean isFunVip() {
        UserManager.getInstance().lock.readLock().lock();
        try {
            UserInfo.LoginResponse response = loginResponse();
            return response != null && isActive(response.funVip);
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
    }

    public static boolean isSportVip() {
        UserManager.getInstance().lock.readLock().lock();
        try {
            UserInfo.LoginResponse response = loginResponse();
            return response != null && isActive(response.sportVip);
        } finally {
            UserManager.getInstance().lock.readLock().unlock();
        }
    }

    /**
     * The main VIP in force with v_type "4" (the platinum / diamond grade; isBaiyinVip tests "3"
     * the same way).
     */
    public static boolean isDiamondVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isVipValidFor(userInfo) && "4".equals(userInfo.getLoginResponse().vip.v_type);
    }

    /**
     * The gender of the signed-in user as the login response gives it, or null when logged out.
     */
    public static String getGender() {
        UserInfo.LoginResponse response = loginResponse();
        return response == null ? null : response.gender;
    }

    /**
     * Whether the account's mail is activated, as the last login or user-info refresh stored it.
     */
    public static boolean isEmailActivated() {
        return ScrollBridgeUtil.getBooleanConfig("LOGIN_MAIL_ACTIVATED", "com.iqiyi.passportsdk.SharedPreferences", false);
    }

    /**
     * Whether the server config has switched the master-device feature on (PassportConfigSync
     * stores it).
     */
    public static boolean isMasterDeviceOpen() {
        return ScrollBridgeUtil.getBooleanConfig("OPEN_MASTER_DEVICE", "default_sharePreference", false);
    }

    public static int getVerificationState() {
        return PassportLoginManager.getInstance().getVerificationState();
    }
}

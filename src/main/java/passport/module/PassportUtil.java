package passport.module;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.util.Pair;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.NumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.login5.PassportLoginManager;
import app.passport.UserManager;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.passport.util.PassportHolder;
import passport.account2.AccountManager;

/**
 * Account facts of the signed-in user that the passport module and pages ask for: the VIP kinds
 * beside the main VIP, gender, mail activation, the master-device switch and the verification
 * state.
 */
public final class PassportUtil {

    private static final String PASSPORT_PREFS = "com.iqiyi.passportsdk.SharedPreferences";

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

    /**
     * How an avatar edit starts (EditPersonalInfoFragment.onAvatarClick): 1 opens the picker at once,
     * any other value fetches the user info first. Kept in the passport switch store beside
     * "enable_taodou"; unset gives 0, the fetch-first path.
     */
    public static int getAvatarEditMode() {
        return ScrollBridgeUtil.getIntConfig(0, "avatar_edit_mode", PASSPORT_PREFS);
    }

    /**
     * The prefs file that keeps one account's own values (profile flags, last login phone and area
     * code, finger check code): the passport prefs file name with the uid appended, the naming
     * PassportLoginManager uses for the verification state.
     */
    public static String getUserPrefsName(String uid) {
        return PASSPORT_PREFS + uid;
    }

    /**
     * The per-user prefs file of the signed-in user (the shared passport file when logged out, as
     * the uid is then empty).
     */
    public static String getCurrentUserPrefsName() {
        return getUserPrefsName(PBUtil.getUserId4());
    }

    /**
     * The login response stores one flag per profile field under update_items: true once the user
     * has set the field. A field whose flag is false still holds the default; an unset flag counts
     * as set, as the other readers of these flags take it.
     */
    private static boolean isDefault(String field) {
        return !ScrollBridgeUtil.getBooleanConfig(field, getCurrentUserPrefsName(), true);
    }

    public static boolean isIconDefault() {
        return isDefault("ICON");
    }

    public static boolean isNameDefault() {
        return isDefault("NICK");
    }

    public static boolean isBirthDefault() {
        return isDefault("BIRTHDAY");
    }

    public static boolean isGenderDefault() {
        return isDefault("GENDER");
    }

    public static boolean isIntroDefault() {
        return isDefault("SELF_INTRO");
    }

    /**
     * Marks the avatar as set by the user after a successful upload.
     */
    public static void markIconSet() {
        ScrollBridgeUtil.putBooleanConfig("ICON", getCurrentUserPrefsName(), true);
    }

    /**
     * Marks the nickname as set by the user after a successful save.
     */
    public static void markNameSet() {
        ScrollBridgeUtil.putBooleanConfig("NICK", getCurrentUserPrefsName(), true);
    }

    /**
     * The server switch for the guide that asks users to complete their profile (PassportConfigSync
     * stores it).
     */
    public static boolean isUserInfoGuideOpen() {
        return ScrollBridgeUtil.getBooleanConfig("OPEN_USERINFO_GUIDE", PASSPORT_PREFS, false);
    }

    /**
     * Records which third-party re-login was started, so its login callback can send the matching
     * pingback; an empty tag clears it.
     */
    public static void setReSnsLoginType(String tag) {
        ScrollBridgeUtil.putStringConfig("KEY_RE_SNS_LOGIN_TYPE", tag, PASSPORT_PREFS);
    }

    /**
     * Keeps the area code of the phone a user last logged in with, beside the phone itself.
     */
    public static void saveLoginAreaCode(String uid, String areaCode) {
        ScrollBridgeUtil.putStringConfig("SUCCESS_LOGIN_USER_AREA", areaCode, getUserPrefsName(uid));
    }

    /**
     * The uid kept for fingerprint login (PassportLoginManager keeps it at logout while finger
     * login is registered).
     */
    public static String getFingerUserId() {
        return ScrollBridgeUtil.getStringConfig("KEY_FINGER_USER_ID", "", PASSPORT_PREFS);
    }

    /**
     * The phone number kept for fingerprint login with its uid.
     */
    public static String getFingerPhone() {
        return ScrollBridgeUtil.getStringConfig("KEY_FINGER_PHONE_NUM", "", PASSPORT_PREFS);
    }

    /**
     * The VIP level badge URL from the passport config, the dark one in night mode.
     */
    public static String getVipLevelIconUrl() {
        String key = PassportUtils.isNightMode(null) ? "KEY_VIP_LEVEL_DARK_ICON_URL" : "KEY_VIP_LEVEL_LIGHT_ICON_URL";
        return ScrollBridgeUtil.getStringConfig(key, "", PASSPORT_PREFS);
    }

    /**
     * The session token that the last verification left in AccountManager; sent with logins as
     * session_token.
     */
    public static String getStoredSessionToken() {
        return AccountManager.getInstance().sessionToken;
    }

    /**
     * The China Mobile one-tap app id and key, from the carrier credentials that PassportManager.init
     * fills (the app id is the one PhoneTokenCallback reads for CMCC).
     */
    public static Pair<String, String> getAppIdAndKey() {
        return Pair.create(PassportHolder.INSTANCE.cache.appKeyNumeric,
                PassportHolder.INSTANCE.cache.appSecretHex);
    }

    /**
     * The time (ms) before which the given profile field (0 nickname, 1 icon, 2 self intro) may not
     * be edited again, kept per user as the nickname response gives it.
     */
    public static void setEditLimitTime(int field, long time) {
        ScrollBridgeUtil.putLongConfig(time, "EDIT_LIMIT_TIME_" + field, getCurrentUserPrefsName());
    }

    public static long getEditLimitTime(int field) {
        return ScrollBridgeUtil.getLongConfig(0, "EDIT_LIMIT_TIME_" + field, getCurrentUserPrefsName());
    }

    /**
     * The QR image of a token login: the token_login.action link for the token, with the login
     * type as Code_type, drawn size px square.
     */
    public static Uri buildTokenLoginUri(int loginType, String size, String token) {
        return buildQrCodeUri("https://passport.example/apis/qrcode/token_login.action?agenttype=929&Code_type="
                + loginType + "&token=" + token, size);
    }

    /**
     * Draws content as a black-on-white QR code, size px square, into the app's cache and returns
     * the file's Uri for the image views; null when it cannot be drawn or written.
     */
    public static Uri buildQrCodeUri(String content, String size) {
        int px = NumberUtils.parseInt(size, 240);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, px, px);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            File file = new File(PassportManager.getAppContext().getCacheDir(),
                    "psdk_qr_" + Integer.toHexString(content.hashCode()) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (WriterException | IOException e) {
            return null;
        }
    }
}

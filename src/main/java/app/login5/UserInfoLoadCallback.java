/*
 * Handles the user-info reply that finishes a login. A reply coded "A00000" is first merged with
 * earlier stored user data when it is degraded. A msg of "A00301" hands off to fetchVipInfo.
 * Otherwise the reply is written into preferences and a new UserInfo, which goes to
 * PassportManager.updateUserInternal with a UserInfoCallback that carries the AuthCallback on. A
 * null or other reply calls callback.onFailure and may send a failure pingback. The flags
 * isRelogin, forceRefresh and reportEnabled decide which preference writes, which cookie and which
 * switch-account records apply.
 */
package app.login5;

import android.os.Handler;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import vip.AppVersion;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.CookieRecordStore;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import report.ErrorReporter;
import player.screen.DanmakuLogger;
import device.ResultCallback;
import passport.account2.AuthCallback;
import passport.module.PassportActionHandler;

public final class UserInfoLoadCallback implements ResultCallback<UserInfo.LoginResponse> {
    public final PassportLoginManager loginManager;
    public final boolean isNewReg;
    public final boolean reportEnabled;
    public final String cookieQencry;
    public final boolean forceRefresh;
    public final boolean isRelogin;
    public final AuthCallback callback;

    public UserInfoLoadCallback(PassportLoginManager loginManager, boolean isNewReg, boolean reportEnabled, String cookieQencry, boolean forceRefresh, boolean isRelogin, AuthCallback callback) {
        this.loginManager = loginManager;
        this.isNewReg = isNewReg;
        this.reportEnabled = reportEnabled;
        this.cookieQencry = cookieQencry;
        this.forceRefresh = forceRefresh;
        this.isRelogin = isRelogin;
        this.callback = callback;
    }

    /**
     * Only the error report is gated by reportEnabled; the callback gets onFailed2 without the
     * error data.
     */
    public void onFailed(Object data) {
        if (reportEnabled) {
            ErrorReporter.reportFailure(data, "", "info.action");
        }

        if (callback != null) {
            callback.onFailed2();
        }
    }

    public void onSuccess(UserInfo.LoginResponse resp) {
        // A null response leaves code as "", so it fails the "A00000" test and reaches the failure
        // branch with an empty code and message.
        String code = "";
        String msg = "";
        if (resp != null) {
            code = resp.code;
            msg = resp.msg;
        }
        LoginStatState.INSTANCE.recordResult(code, msg, "info.action");

        UserInfo.LoginResponse response = resp;
        if (response != null && "A00000".equals(code)) {
            // 成功
            ScrollBridgeUtil.putBooleanConfig("KEY_IS_NEW_REG_USER", "com.iqiyi.passportsdk.SharedPreferences",
                    isNewReg);

            final String SP_KEY_PASSPORT_LOGOUT_TYPE = "PASSPORT_LOGOUT_TYPE_SAVE";
            // The saved logout type is reset to -1 on every successful reply.
            ScrollBridgeUtil.putIntConfig(
                    -1,
                    SP_KEY_PASSPORT_LOGOUT_TYPE,
                    "com.iqiyi.passportsdk.SharedPreferences");

            boolean isDegrade = response.isDegrade;
            // For a degraded response without reporting, the whole response is replaced by the
            // current user's stored one. With reporting, the full user record cached under the uid
            // replaces it instead, keeping only the fresh VIP fields and a true degrade flag.
            if (isDegrade) {
                if (!reportEnabled) {
                    UserInfo userInfo = PassportManager.getCurrentUser();
                    response = userInfo.getLoginResponse();
                } else {
                    String uid = response.getUserId();
                    UserInfo persistedInfo = null;
                    if (!PassportUtils.isInvalidString(uid)) {
                        // The cached user JSON is read synchronously by uid. If it is missing or
                        // invalid, or fails to parse (the exception is reported), persistedInfo
                        // stays null and the fresh response is kept.
                        String userInfoStr = SPBigStringFileFactory.getInstance(PassportManager.getAppContext()).getKeySync(uid, "");
                        if (!PassportUtils.isInvalidString(userInfoStr)) {
                            try {
                                persistedInfo = AppVersion.fromJson(new JSONObject(userInfoStr));
                            } catch (JSONException e) {
                                ExceptionUtils2.reportException(e);
                            }
                        }
                    }
                    if (persistedInfo != null && persistedInfo.getLoginResponse() != null) {
                        UserInfo.LoginResponse persistedResp = persistedInfo.getLoginResponse();
                        persistedResp.isDegrade = true;
                        persistedResp.mVipList = response.mVipList;
                        persistedResp.vip = response.vip;
                        persistedResp.tennisVip = response.tennisVip;
                        persistedResp.funVip = response.funVip;
                        persistedResp.sportVip = response.sportVip;
                        response = persistedResp;
                    }
                }
            }

            // The cookie given at construction overwrites the response's cookie before either the
            // VIP fetch or the local save uses it.
            response.cookie_qencry = cookieQencry;
            // msg, not code, is compared with "A00301"; on a match, the VIP fetch takes over and
            // none of the steps below run here.
            if ("A00301".equals(msg)) {
                loginManager.fetchVipInfo(forceRefresh, response, isRelogin, this.callback);
                return;
            }

            Logger2.logInfo("PBLoginMgr---> ", "onGetUserInfo");
            if (!isRelogin) {
                // A shrunk passport step (oj_2.g()) stood here; it is not in the tree.

                Handler mainHandler = PassportUtils.mainHandler;
                DanmakuLogger actionListener = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            }
            ScrollBridgeUtil.putBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", true);

            // Device type, cookie update time, last login way and the cleared risk-logout data are
            // written on a first login, or on a relogin while SwitchLoginHelper is enabled.
            if (!isRelogin || SwitchLoginHelper.enabled) {
                ScrollBridgeUtil.putStringConfig("KEY_LAST_USER_DEVICE_TYPE", PassportUtils.getEncodedDeviceId(),
                        "com.iqiyi.passportsdk.SharedPreferences");
                PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
                // One timestamp is written to both PrefetchSession and preferences, so the two
                // agree.
                long now = System.currentTimeMillis();
                instance.updateTimestamp = now;
                ScrollBridgeUtil.putLongConfig(now, "AUTHCOOKIE_UPDATE_STAMP", "com.iqiyi.passportsdk.SharedPreferences");
                String currentIntent = ScrollBridgeUtil.getStringConfig("PSDK_INTENT_TO_LOGIN", "",
                        "com.iqiyi.passportsdk.SharedPreferences");
                // A pending login intent becomes the last login way and is then cleared, so it is
                // applied only once.
                if (!PassportUtils.isInvalidString(currentIntent)) {
                    IdlLibVerifier.setLastLoginWay(currentIntent);
                    IdlLibVerifier.setPendingLoginIntent("");
                }
                SharedPrefsHelper.putString(QyContext.getAppContext(), "risk_logout_data_info", "",
                        "com.iqiyi.passportsdk.SharedPreferences", false);
            }

            UserInfo userInfo = new UserInfo();
            String cookieEncryptedValue = response.cookie_qencry;
            // With switch login enabled, forceRefresh is ignored and treated as true.
            boolean isLogin5OrForceRefresh = false;
            if (SwitchLoginHelper.enabled) {
                isLogin5OrForceRefresh = true;
            } else {
                isLogin5OrForceRefresh = forceRefresh;
            }

            String encryptedCookie = cookieEncryptedValue;
            // Only a plain relogin, with neither switch login nor force refresh, keeps the cookie
            // PBUtil already holds. It does so only when that cookie is valid, and writes it back
            // so the UserInfo and the response carry the same cookie.
            if (!isLogin5OrForceRefresh && isRelogin) {
                String cookieQ = PBUtil.getCookieQencry();
                if (!PassportUtils.isInvalidString(cookieQ)) {
                    response.cookie_qencry = cookieQ;
                    encryptedCookie = cookieQ;
                }
            }

            userInfo.setAuth(encryptedCookie);
            CookieRecordStore.InstanceHolder.INSTANCE.recordCookie(encryptedCookie);
            String key = !PassportUtils.isInvalidString("") ? "" : response.uname;
            userInfo.setUserAccount(key);

            String str2 = !PassportUtils.isInvalidString("") ? "" : response.area_code;
            userInfo.setAreaCode(str2);

            str2 = !PassportUtils.isInvalidString("") ? "" : response.phone;
            userInfo.setUserPhoneNum(str2);

            str2 = response.email;
            userInfo.setUserEmail(str2);

            str2 = response.icon;
            userInfo.setLastIcon(str2);

            userInfo.setLoginResponse(response);
            userInfo.setUserStatus(UserInfo.USER_STATUS.LOGIN);

            // Switch-account records get an entry for first logins and for forced or switch-login
            // relogins, but not for plain relogins.
            if (!isRelogin || isLogin5OrForceRefresh) {
                SwitchLoginHelper.SwitchAccountRecords.addRecord(userInfo, "", 0, true);
            }

            boolean isNotRelogin = !isRelogin;
            // The second argument is true only for a first login. UserInfoCallback carries
            // loginManager, isRelogin and the AuthCallback on past the update.
            PassportManager.updateUserInternal(userInfo, isNotRelogin, new UserInfoCallback(loginManager, isRelogin, callback));

            // Verification state becomes 1 when the response has a valid phone or a bind_type of
            // "3" or "4", unless it is already 1. For example, an empty phone with bind_type "4"
            // still sets it.
            if ((loginManager.getVerificationState() != 1) && (
                    (!PassportUtils.isInvalidString(response.phone)) || ("3".equals(response.bind_type))
                            || ("4".equals(response.bind_type)))) {
                PassportLoginManager.getInstance().setVerificationState(1);
            }

            ScrollBridgeUtil.putBooleanConfig("LOGIN_MAIL_ACTIVATED", "com.iqiyi.passportsdk.SharedPreferences", "1".equals(response.activated));
            ScrollBridgeUtil.putStringConfig("LATEST_LOGIN_USER_ID", response.getUserId(), "com.iqiyi.passportsdk.SharedPreferences");

            // The last-login VIP flag is true when any comma-separated entry from getAllVipTypes
            // exactly matches one of these strings. For example, "2,58" gives true, while "2,5" or
            // "" gives false.
            List<String> targetVipTypes = new ArrayList<>();
            targetVipTypes.add("1");
            targetVipTypes.add("3");
            targetVipTypes.add("4");
            targetVipTypes.add("16");
            targetVipTypes.add("13");
            targetVipTypes.add("14");
            targetVipTypes.add("58");
            targetVipTypes.add("56");

            String[] vipTypesArray = PBUtil.getAllVipTypes().split(",");
            boolean isCurrentUserVip = false;
            for (String vipType : vipTypesArray) {
                if (targetVipTypes.contains(vipType)) {
                    isCurrentUserVip = true;
                    break;
                }
            }
            ScrollBridgeUtil.putBooleanConfig("LAST_LOGIN_IS_VIP", "com.iqiyi.passportsdk.SharedPreferences", isCurrentUserVip);

            // A login status code of -1 resets the login type to 0.
            if (PBUtil.getLoginStatusCode() == -1) {
                PassportLoginManager.getInstance().setLoginType(0);
                return;
            }
        } else {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
            if (reportEnabled) {
                LoginStatistics.sendLoginFailed("PBLoginMgrInfo");
            }
        }
    }
}

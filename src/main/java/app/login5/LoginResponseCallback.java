/*
 * Finishes a login once member info has been fetched: onSuccess merges the fetched VIP details
 * into the held login response, while onFailed stamps A00301 codes on it, and both then run the
 * same sequence. That sequence saves login markers and device info to the passport preferences,
 * picks the auth cookie and builds a logged-in UserInfo. It records the user for account
 * switching, hands it to PassportManager with a UserInfoCallback, and stores the verification,
 * mail, user-id and VIP flags. The isRelogin and isSocialLogin flags, together with
 * SwitchLoginHelper.enabled, decide which steps run and which cookie wins.
 */
package app.login5;

import android.os.Handler;

import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.CookieRecordStore;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;

import java.util.ArrayList;
import java.util.List;

import device.ResultCallback;

import org.velreren.context.QyContext;

import passport.account2.AuthCallback;

/**
 * 登录响应回调接口的实现类。
 * 该类实现了ResultCallback接口，用于处理用户登录后的响应信息。
 */

public final class LoginResponseCallback implements ResultCallback {
    private final AuthCallback callback;
    private final UserInfo.LoginResponse loginResponse;
    private final boolean isSocialLogin;
    /**
     * True for a re-login; it skips the fresh-login bookkeeping and, unless switch or social login
     * applies, lets a stored cookie win.
     */
    private final boolean isRelogin;
    private final PassportLoginManager loginManager;

    /**
     * 构造函数，初始化必要的成员变量。
     *
     * @param loginResponse  登录响应数据
     * @param isSocialLogin  是否为社交账号登录
     * @param isRelogin      是否为重新登录
     * @param callback       认证回调接口
     */
    public LoginResponseCallback(PassportLoginManager loginManager, UserInfo.LoginResponse loginResponse, boolean isSocialLogin, boolean isRelogin, AuthCallback callback) {
        this.loginManager = loginManager;
        this.loginResponse = loginResponse;
        this.isSocialLogin = isSocialLogin;
        this.isRelogin = isRelogin;
        this.callback = callback;
    }

    /**
     * 获取会员信息失败时的回调方法。
     * 标记错误码后仍继续处理登录信息。
     *
     */
    public void onFailed(Object obj) {
        // The response is marked with A00301 on msg and on each of the four VIP objects, so all
        // four must be non-null here.
        loginResponse.msg = "A00301";
        loginResponse.tennisVip.code = "A00301";
        loginResponse.vip.code = "A00301";
        loginResponse.funVip.code = "A00301";
        loginResponse.sportVip.code = "A00301";
        if (loginResponse == null) {
            Logger2.info("PBLoginMgr---> ", "loginResponse is null, so return");
            return;
        }
        Logger2.info("PBLoginMgr---> ", "onGetUserInfo");
        if (!isRelogin) {
            // A shrunk passport step (oj_2.g(), given the main handler and the passport client's delegate) stood here; it is not in the tree.
            Handler mainHandler = PassportUtils.mainHandler;
        }

        // This flag is set on every completed login, whatever the flags are.
        ScrollBridgeUtil.putBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", true);

        // Runs for a fresh login, or for any login while switch-login is enabled; a plain re-login
        // keeps the stored device type, timestamp and pending intent.
        if (!isRelogin || SwitchLoginHelper.enabled) {
            ScrollBridgeUtil.putStringConfig("KEY_LAST_USER_DEVICE_TYPE", PassportUtils.getEncodedDeviceId(), "com.iqiyi.passportsdk.SharedPreferences");
            // The same millisecond value goes into the shared PrefetchSession singleton and, on
            // the next line, into preferences, so memory and storage agree.
            PrefetchSession.InstanceHolder.instance.updateTimestamp = System.currentTimeMillis();
            ScrollBridgeUtil.putLongConfig(PrefetchSession.InstanceHolder.instance.updateTimestamp, "AUTHCOOKIE_UPDATE_STAMP", "com.iqiyi.passportsdk.SharedPreferences");

            String pendingIntent = ScrollBridgeUtil.getStringConfig("PSDK_INTENT_TO_LOGIN", "", "com.iqiyi.passportsdk.SharedPreferences");

            // A pending login intent becomes the last login way and is then cleared, so it is
            // consumed once.
            if (!PassportUtils.isInvalidString(pendingIntent)) {
                IdlLibVerifier.setLastLoginWay(pendingIntent);
                IdlLibVerifier.setPendingLoginIntent("");
            }

            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "risk_logout_data_info", "", "com.iqiyi.passportsdk.SharedPreferences", false);
        }

        UserInfo user = new UserInfo();
        String cookisQencry = loginResponse.cookie_qencry;

        // 非切换登录、非社交登录的重新登录，优先使用本地保存的cookie
        boolean keepResponseCookie = SwitchLoginHelper.enabled || this.isSocialLogin;

        // Example: re-login, switch-login off, not social, stored cookie valid; the stored cookie
        // replaces the response's, both in the response and in the local copy. If the stored one
        // is invalid, the response's cookie stays.
        if (!keepResponseCookie && isRelogin) {
            String storedCookie = PBUtil.getCookieQencry();

            if (!PassportUtils.isInvalidString(storedCookie)) {
                loginResponse.cookie_qencry = storedCookie;
                cookisQencry = storedCookie;
            }
        }

        user.setAuth(cookisQencry);
        // The chosen cookie, not necessarily the one the server sent, is what gets recorded.
        CookieRecordStore.InstanceHolder.INSTANCE.recordCookie(cookisQencry);

        user.setUserAccount(PassportUtils.isInvalidString("") ? loginResponse.uname : "");
        user.setAreaCode(PassportUtils.isInvalidString("") ? loginResponse.area_code : "");
        user.setUserPhoneNum(PassportUtils.isInvalidString("") ? loginResponse.phone : "");
        user.setUserEmail(loginResponse.email);
        user.setLastIcon(loginResponse.icon);
        // The whole response, including the merged or A00301-marked VIP data, travels with the
        // user object.
        user.setLoginResponse(loginResponse);

        // 设置为登录状态
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);

        // 保存历史登录账号
        if (!isRelogin || keepResponseCookie) {
            // Only a plain re-login (re-login with switch-login off and not social) is left out of
            // the switch-account records.
            SwitchLoginHelper.SwitchAccountRecords.addRecord(user, "", 0L, true);
        }

        // The second argument is true for a fresh login. UserInfoCallback gets isRelogin as its
        // loginFlag, which decides in its onDone whether success pingbacks go out and whether the
        // user-info retry starts.
        PassportManager.updateUserInternal(user, !isRelogin, new UserInfoCallback(loginManager, isRelogin, callback));

        // 有手机号或绑定类型为3、4时，更新验证状态
        if (loginManager.getVerificationState() != 1 && (!PassportUtils.isInvalidString(loginResponse.phone) || "3".equals(loginResponse.bind_type) || "4".equals(loginResponse.bind_type))) {
            PassportLoginManager.getInstance().setVerificationState(1);
        }

        // 记录登录邮箱是否激活
        ScrollBridgeUtil.putBooleanConfig("LOGIN_MAIL_ACTIVATED", "com.iqiyi.passportsdk.SharedPreferences", "1".equals(loginResponse.activated));
        ScrollBridgeUtil.putStringConfig("LATEST_LOGIN_USER_ID", loginResponse.getUserId(), "com.iqiyi.passportsdk.SharedPreferences");

        // 判断是否为VIP
        List<String> vipList = new ArrayList();
        vipList.add("1");
        vipList.add("3");
        vipList.add("4");
        vipList.add("16");
        vipList.add("13");
        vipList.add("14");
        vipList.add("58");
        vipList.add("56");
        boolean isVIP = false;
        // Matching is exact string equality after splitting on commas, with no trimming. "2,13" is
        // VIP because "13" is listed, while "2, 13" is not, since " 13" differs; an empty type
        // string yields one empty entry and false.
        String[] vipTypes = PBUtil.getAllVipTypes().split(",");
        int entries = vipTypes.length;

        for (int index = 0; index < entries; ++index) {
            String vipType = vipTypes[index];
            if (vipList.contains(vipType)) {
                isVIP = true;
                break;
            }
        }

        ScrollBridgeUtil.putBooleanConfig("LAST_LOGIN_IS_VIP", "com.iqiyi.passportsdk.SharedPreferences", isVIP);
        // A status code of -1 resets the login type to 0; other codes leave it alone.
        if (PBUtil.getLoginStatusCode() == -1) {
            PassportLoginManager.getInstance().setLoginType(0);
        }
    }

    /**
     * 成功回调接口方法。
     * @param result 成功的结果数据。
     */
    public void onSuccess(Object result) {
        // Only a LoginResponse result is accepted; its VIP list and four VIP objects replace those
        // in the held response, and msg is cleared, removing any failure marker.
        if (result instanceof UserInfo.LoginResponse) {
            UserInfo.LoginResponse response = (UserInfo.LoginResponse) result;
            loginResponse.mVipList = response.mVipList;
            loginResponse.tennisVip = response.tennisVip;
            loginResponse.vip = response.vip;
            loginResponse.funVip = response.funVip;
            loginResponse.sportVip = response.sportVip;
            loginResponse.msg = "";
            if (loginResponse == null) {
                Logger2.info("PBLoginMgr---> ", "loginResponse is null, so return");
                return;
            }
            Logger2.info("PBLoginMgr---> ", "onGetUserInfo");
            if (!isRelogin) {
                // A shrunk passport step (oj_2.g(), given the main handler and the passport client's delegate) stood here; it is not in the tree.
                Handler mainHandler = PassportUtils.mainHandler;
            }

            ScrollBridgeUtil.putBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", true);

            // This is the same gate as in onFailed: a fresh login, or switch-login enabled.
            if (!isRelogin || SwitchLoginHelper.enabled) {
                ScrollBridgeUtil.putStringConfig("KEY_LAST_USER_DEVICE_TYPE", PassportUtils.getEncodedDeviceId(), "com.iqiyi.passportsdk.SharedPreferences");
                PrefetchSession.InstanceHolder.instance.updateTimestamp = System.currentTimeMillis();
                ScrollBridgeUtil.putLongConfig(PrefetchSession.InstanceHolder.instance.updateTimestamp, "AUTHCOOKIE_UPDATE_STAMP", "com.iqiyi.passportsdk.SharedPreferences");

                String pendingIntent = ScrollBridgeUtil.getStringConfig("PSDK_INTENT_TO_LOGIN", "", "com.iqiyi.passportsdk.SharedPreferences");

                if (!PassportUtils.isInvalidString(pendingIntent)) {
                    IdlLibVerifier.setLastLoginWay(pendingIntent);
                    IdlLibVerifier.setPendingLoginIntent("");
                }

                SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "risk_logout_data_info", "", "com.iqiyi.passportsdk.SharedPreferences", false);
            }

            UserInfo user = new UserInfo();
            // The cookie starts from the held response, which the merge above left unchanged.
            String cookisQencry = loginResponse.cookie_qencry;

            // 非切换登录、非社交登录的重新登录，优先使用本地保存的cookie
            boolean keepResponseCookie = SwitchLoginHelper.enabled || this.isSocialLogin;

            // The stored cookie wins only for a plain re-login, and only when it is valid.
            if (!keepResponseCookie && isRelogin) {
                String storedCookie = PBUtil.getCookieQencry();

                if (!PassportUtils.isInvalidString(storedCookie)) {
                    loginResponse.cookie_qencry = storedCookie;
                    cookisQencry = storedCookie;
                }
            }

            user.setAuth(cookisQencry);
            CookieRecordStore.InstanceHolder.INSTANCE.recordCookie(cookisQencry);

            user.setUserAccount(PassportUtils.isInvalidString("") ? loginResponse.uname : "");
            user.setAreaCode(PassportUtils.isInvalidString("") ? loginResponse.area_code : "");
            user.setUserPhoneNum(PassportUtils.isInvalidString("") ? loginResponse.phone : "");
            user.setUserEmail(loginResponse.email);
            user.setLastIcon(loginResponse.icon);
            user.setLoginResponse(loginResponse);

            // 设置为登录状态
            user.setUserStatus(UserInfo.USER_STATUS.LOGIN);

            // 保存历史登录账号
            if (!isRelogin || keepResponseCookie) {
                SwitchLoginHelper.SwitchAccountRecords.addRecord(user, "", 0L, true);
            }

            // The handoff to PassportManager happens before the verification, mail, user-id and
            // VIP flags below are saved.
            PassportManager.updateUserInternal(user, !isRelogin, new UserInfoCallback(loginManager, isRelogin, callback));

            // 有手机号或绑定类型为3、4时，更新验证状态
            if (loginManager.getVerificationState() != 1 && (!PassportUtils.isInvalidString(loginResponse.phone) || "3".equals(loginResponse.bind_type) || "4".equals(loginResponse.bind_type))) {
                PassportLoginManager.getInstance().setVerificationState(1);
            }

            // 记录登录邮箱是否激活
            ScrollBridgeUtil.putBooleanConfig("LOGIN_MAIL_ACTIVATED", "com.iqiyi.passportsdk.SharedPreferences", "1".equals(loginResponse.activated));
            ScrollBridgeUtil.putStringConfig("LATEST_LOGIN_USER_ID", loginResponse.getUserId(), "com.iqiyi.passportsdk.SharedPreferences");

            // 判断是否为VIP
            List<String> vipList = new ArrayList();
            vipList.add("1");
            vipList.add("3");
            vipList.add("4");
            vipList.add("16");
            vipList.add("13");
            vipList.add("14");
            vipList.add("58");
            vipList.add("56");
            boolean isVIP = false;
            // This is the same exact-match VIP test as in onFailed.
            String[] vipTypes = PBUtil.getAllVipTypes().split(",");
            int entries = vipTypes.length;

            for (int index = 0; index < entries; ++index) {
                String vipType = vipTypes[index];
                if (vipList.contains(vipType)) {
                    isVIP = true;
                    break;
                }
            }

            ScrollBridgeUtil.putBooleanConfig("LAST_LOGIN_IS_VIP", "com.iqiyi.passportsdk.SharedPreferences", isVIP);
            if (PBUtil.getLoginStatusCode() == -1) {
                PassportLoginManager.getInstance().setLoginType(0);
            }
        } else {
            // Any other result, null included, takes the failure path, so the login still
            // completes but with A00301 markers.
            onFailed((Object) null);
        }
    }
}

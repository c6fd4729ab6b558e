/*
 * Runs after the logged-in user has been stored. It sends login-success pingbacks for fresh or
 * switch logins, notifies the AuthCallback, and may start the periodic user-info retry held in
 * PassportLoginManager.loginState.
 */
package app.login5;

import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.account2.AuthCallback;

import upload2.PieceUploadHelper;

/**
 * 用户信息回调类，实现了DoneCallback接口。
 */
public final class UserInfoCallback implements DoneCallback {
    /**
     * True for a re-login; LoginResponseCallback passes its isRelogin here.
     */
    private final boolean loginFlag;
    private final AuthCallback callback;
    private final PassportLoginManager loginManager;

    public UserInfoCallback(PassportLoginManager loginManager, boolean loginFlag, AuthCallback callback) {
        this.loginManager = loginManager;
        this.loginFlag = loginFlag;
        this.callback = callback;
    }

    /**
     * 在完成用户信息更新后调用。
     * <p>
     * 根据登录状态发送打点信息，执行回调，并在必要时定时重新获取用户信息。
     */
    @Override
    public void onDone() {
        final boolean loginFlag = this.loginFlag;

        // 发送登录成功打点信息
        if (!loginFlag || SwitchLoginHelper.enabled) {
            PingbackUtils.sendVipPingback("pssdkhf-lgscs");
            LoginStatistics.sendLoginSuccess("PmOnGetUserInfo");
        }

        // 执行成功回调
        if (callback != null) {
            callback.onSuccess();
        }

        // 登录信息降级时才继续定时获取用户信息
        if (loginFlag) {
            boolean isDegrade = false;
            if (!PieceUploadHelper.retrying && PieceUploadHelper.retryCount < 10) {
                UserInfo userInfo = PassportManager.getCurrentUser();
                if (userInfo != null) {
                    UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
                    if (loginResponse != null) {
                        isDegrade = loginResponse.isDegrade;
                    }
                }
            }
            if (!isDegrade) {
                return;
            }
        }
        // A fresh login always starts the retry, with the counter reset to 0 first.
        if (!loginFlag) PieceUploadHelper.retryCount = 0;
        Logger2.info("PBLoginMgr---> ", "tryToObtainUserInfoInterval start");
        // The retry helper is created once and then reused on the manager.
        if (loginManager.loginState == null) {
            loginManager.loginState = new PieceUploadHelper();
        }
        loginManager.loginState.retryUpload();
    }
}

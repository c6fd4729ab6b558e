/*
 * Handles the cookie renewal started by a first-pass refreshSelfInfo, and all three callbacks end
 * the first-launch round. A VIP user gets the PB0071 protection guide on success or on code P999;
 * auth-failure codes show the re-login guide with the failure message.
 */
package app.auth;

import passport.account2.AuthCallback;
import app.common.Logger2;
import app.passport.util.PassportManager;

public final class RenewAuthCookieCallback implements AuthCallback {

    /**
     * Holds the constructor argument, which refreshSelfInfo fills with the auth cookie; it becomes
     * the guide's third argument.
     */
    public final String loginSource;

    public RenewAuthCookieCallback(String str) {
        this.loginSource = str;
    }

    @Override
    public void onSuccess() {
        Logger2.debug("AuthChecker-->", "renewAuthCookie success");
        AuthChecker.setFirstInitEnd(true);
        if (AuthChecker.isVipUser()) {
            PassportManager.sdkCallback.launchGuideReLogin("检测到您的账户在多设备多IP地址下使用，存在安全风险，已为您的账户开启临时保护，修改密码可恢复", "PB0071", "");
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        if (AuthChecker.isAuthFailCode(code)) {
            PassportManager.sdkCallback.launchGuideReLogin(msg, code, loginSource);
        } else if ("P999".equals(code) && AuthChecker.isVipUser()) {
            PassportManager.sdkCallback.launchGuideReLogin("检测到您的账户在多设备多IP地址下使用，存在安全风险，已为您的账户开启临时保护，修改密码可恢复", "PB0071", "");
        }
        Logger2.debug("AuthChecker-->", "renewAuthCookie failed: " + code);
        AuthChecker.setFirstInitEnd(true);
    }

    @Override
    public void onFailed2() {
        AuthChecker.setFirstInitEnd(true);
    }

}

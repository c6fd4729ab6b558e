/*
 * Screen contract driven by the login presenter and callbacks: loading state, success and error
 * reports, captcha, SMS and logout events.
 */
package app.login4;

import app.check.CheckEnvResult;

public interface LoginView {
    void hideLoading();

    void onTokenExpired();

    void onLoginSuccess();
    
    void onPasswordLoginSuccess();

    void showLoading();

    void showError(String code, String message);

    void showMessage(String message, String qencry);

    void showCaptcha(CheckEnvResult result);

    void onLogoutFinish();

    void onLoginCancel();

    void showAccountError(String message);
    void onSmsSent();
}

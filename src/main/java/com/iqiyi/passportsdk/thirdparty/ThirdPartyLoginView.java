package com.iqiyi.passportsdk.thirdparty;

/**
 * The page of a third-party login, as ThirdLoginPresenter and the login callbacks drive it: one
 * method for each outcome of ThirdPartyLoginHelper.handleResultCode.
 */
public interface ThirdPartyLoginView {
    void showLoading();

    void hideLoading();

    void onLoginSuccess(int loginType);

    void onLoginError(int loginType, String code, String msg);

    /** A notice to show in a message dialog (code P01118). */
    void showLoginNotice(String msg);

    /** The login must be confirmed on this new device (code P00801, userId stored). */
    void onLoginCancel();

    /** No account yet: offer to register one (code P00803). */
    void onLoginStart();

    /** The login is protected: the SMS check dialog (code P00908). */
    void onLoginStep(String msg);

    /** A phone must be bound first (codes P00180, P00182). */
    void onPhoneBind(String msg);

    /** The device is verified with the fetched token (code P00807). */
    void onLoginFinish();
}

package com.iqiyi.passportsdk.thirdparty;

public interface ThirdPartyLoginView {
    void showLoading();

    void showError();

    void showRetry();

    void onBackPressed();

    void showUrl(String url);

    void hideLoading();

    void showResult(int statusCode, String msg, String extra);

    void showClose();

    void showToast(String msg);

    void setProgress(int newProgress);

    void onLoginError(int loginType, String code, String msg);
}

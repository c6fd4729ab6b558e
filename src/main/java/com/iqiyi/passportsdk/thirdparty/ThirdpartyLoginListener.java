/*
 * Receives the outcomes and intermediate steps of a third-party login as the callbacks here report
 * them.
 */
package com.iqiyi.passportsdk.thirdparty;

public interface ThirdpartyLoginListener {
    void onSuccess();

    void onLoginError(String code, String msg);

    void onLoginWarning(String code, String msg);

    void onLoginNotice(String code, String msg);

    void onCancel();

    void onStart();

    void onStep(String s);

    void onPhoneBind(String phone, String areaCode);

    void onDismiss();

    void onFinish();
}

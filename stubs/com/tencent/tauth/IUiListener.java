// Stand-in for the Tencent QQ connect SDK (not served by any registry): the result of a QQ
// sign-in, share or API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}

// Stand-in for the Heytap (OPPO) push SDK (not served by any registry): the callback that
// HeytapPushManager.register reports to.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId, String message, String detailMessage);

    void onUnRegister(int code, String message, String detailMessage);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message, String packageName, String detailMessage);
}

/*
 * Turns the outcome of optLogin into calls on a possibly null ResultCallback. Success maps to
 * onSuccess(null), and an auth failure forwards its second string as the message. A network error
 * sends the fixed message "onNetworkError", and each outcome is logged.
 */
package zalvofen;

import passport.account2.AuthCallback;
import app.common.Logger2;
import device.ResultCallback;

public final class OptLoginCallback implements AuthCallback {
    public final ResultCallback callback;
    public OptLoginCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }
    @Override
    public final void onFailure(String str, String str2) {
        Logger2.log("ZalvofenSdk", "optLogin failed , code is : " + str + "failMsg is : " + str2);
        ZalvofenSdk.notifyFailed(str2, this.callback);
    }
    @Override
    public final void onSuccess() {
        Logger2.log("ZalvofenSdk", "optLogin success");
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
    @Override
    public final void onFailed2() {
        Logger2.log("ZalvofenSdk", "onNetworkError");
        ZalvofenSdk.notifyFailed("onNetworkError", this.callback);
    }
}

/*
 * Bridges a token request to optLogin. onSuccess() reports failure to the ResultCallback.
 * onFailure(str) receives the token string and passes it to HttpAuthRequest.optLogin, whose
 * OptLoginCallback delivers the final result.
 */
package zalvofen;

import callback.StringCallback;
import auth.httpauth.HttpAuthRequest;
import app.common.Logger2;
import device.ResultCallback;

public final class LoginTokenCallback implements StringCallback {
    public final ResultCallback callback;
    public LoginTokenCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }
    @Override
    public final void onSuccess() {
        ZalvofenSdk.notifyFailed(null, this.callback);
        Logger2.log("ZalvofenSdk", "getZalvofenToken onFail");
    }
    @Override
    public final void onFailure(String str) {
        Logger2.log("ZalvofenSdk", "getZalvofenToken is : " + str);
        HttpAuthRequest.optLogin(false, str, "login_last_by_auth", new OptLoginCallback(this.callback));
    }
}

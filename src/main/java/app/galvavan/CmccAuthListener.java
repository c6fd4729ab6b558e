/*
 * Logs the token result the SDK hands to this listener and passes the same JSONObject, unchanged
 * and unchecked, to the TokenCheckCallback's onSuccess.
 */
package app.galvavan;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

import app.common.Logger2;

/** {@code mobileAuthority} 的结果回调。 */
public final class CmccAuthListener implements TokenListener {
    public final TokenCheckCallback callback;

    public CmccAuthListener(TokenCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onGetTokenComplete(JSONObject result) {
        Logger2.debug("CmccHelper---> ", "mobileAuthority result: " + result);
        callback.onSuccess(result);
    }
}

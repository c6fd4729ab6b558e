/*
 * Logs the prefetch result the SDK hands to this listener and passes that JSONObject straight to
 * LoginForwardCallback.onSuccess, with no check of its content.
 */
package app.galvavan;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

import app.common.Logger2;

/** {@code prefetchMobile} 的结果回调。 */
public final class CmccPrefetchListener implements TokenListener {
    public final LoginForwardCallback callback;

    public CmccPrefetchListener(LoginForwardCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onGetTokenComplete(JSONObject result) {
        Logger2.debug("CmccHelper---> ", "prefetchMobile result: " + result);
        callback.onSuccess(result);
    }
}

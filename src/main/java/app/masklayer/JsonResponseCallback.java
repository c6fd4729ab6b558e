package app.masklayer;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;

/**
 * Adapts request results to PayRequestCallback: failures and unparsable bodies both end in
 * onError, and a body that parses goes to onResult as a JSONObject.
 */
public final class JsonResponseCallback implements IPlayerRequestCallBack {
    public final PayRequest.PayRequestCallback listener;

    public JsonResponseCallback(PayRequest request, PayRequest.PayRequestCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onFail(int x, Object data) {
        this.listener.onError();
    }

    @Override
    public final void onSuccess(int x, Object data) {
        PayRequest.PayRequestCallback callback = this.listener;
        try {
            // The body must be a String; a JSONException is handed to ExceptionUtils2 before
            // onError is called.
            callback.onResult(new JSONObject((String) data));
        } catch (JSONException e) {
            ExceptionUtils2.handleException(e);
            callback.onError();
        }
    }
}

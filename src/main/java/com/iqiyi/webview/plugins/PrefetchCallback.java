/*
 * Completes a page call from an asynchronous module callback: failure rejects with a fixed
 * message, while success parses the response as JSON and resolves with selected fields nested
 * under data.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class PrefetchCallback extends Callback {
    public final PluginCall call;
    public PrefetchCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final void onFail(Object error) {
        this.call.reject("prefetchMobileToken fail");
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a String holding JSON, and invalid JSON rejects with "json parse
        // error". Source keys are renamed on the way out, so hiddenPhone becomes phone and
        // operator becomes operatorType.
        String result = (String)response;
        PluginCall call = this.call;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSObject data = new JSObject();
            data.put("phone",jsonObject.optString("hiddenPhone"));
            data.put("agenttype",jsonObject.optString("agenttype"));
            data.put("operatorType",jsonObject.optString("operator"));
            data.put("appId",jsonObject.optString("appid"));
            data.put("token",jsonObject.optString("token"));
            JSObject ret = new JSObject();
            ret.put("data",data);
            call.resolve(ret);
        }catch (JSONException e){
            call.reject("json parse error");
        }
    }
}

/*
 * Forwards the pay module's success payload to the waiting call. A JSON string is parsed and
 * becomes the resolved object, while a null or empty string resolves with an empty object.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.velreren.video.module.icommunication.Callback;

/**
 * 银行卡支付回调
 */
public final class BankPayCallback extends Callback {
    
    public final PluginCall call;
    
    public BankPayCallback(PluginCall call) {
        this.call = call;
    }
    
    @Override
    public void onFail(Object obj) {
    }
    
    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        try {
            JSObject jsObject;
            // A null or empty payload skips parsing. A string that is not valid JSON throws
            // JSONException, and nothing is resolved in this method.
            if (result == null || StringUtils.isEmpty(result)) {
                jsObject = new JSObject();
            } else {
                jsObject = new JSObject(result);
            }
            call.resolve(jsObject);
        } catch (JSONException e) {
        }
    }
}

/*
 * Converts the pay module's callback into a result for the web page's call. onFail resolves with
 * result 0, and onSuccess maps the returned code string to a result number and echoes that string
 * back as code.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import org.velreren.video.module.icommunication.Callback;

/**
 * 支付宝支付回调
 */
public final class AliPayCallback extends Callback {
    
    public final PluginCall call;
    
    public AliPayCallback(PluginCall call) {
        this.call = call;
    }
    
    @Override
    public void onFail(Object obj) {
        JSObject jsObject = new JSObject();
        jsObject.put("result", 0);
        call.resolve(jsObject);
    }
    
    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        JSObject jsObject = new JSObject();
        // Code "6001" gives -1 and "9000" gives 1; any other string, or null, falls through to 0.
        if ("6001".equals(result)) {
            jsObject.put("result", -1);
        } else if ("9000".equals(result)) {
            jsObject.put("result", 1);
        } else {
            jsObject.put("result", 0);
        }
        jsObject.put("code", result);
        call.resolve(jsObject);
    }
}

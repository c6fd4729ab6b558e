/*
 * Adapts a JsHandler result to a PluginCall: success resolves the call with the object, failure
 * rejects it with a fixed message, and handle always returns true.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import webview.bridge2.JsHandler;

public final class PluginResultCallback implements JsHandler {
    public final PluginCall call;

    public PluginResultCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final boolean handle(JSObject jsObject, boolean success) {
        if (success) {
            call.resolve(jsObject);
        } else {
            call.reject("获取失败");
        }
        return true;
    }
}

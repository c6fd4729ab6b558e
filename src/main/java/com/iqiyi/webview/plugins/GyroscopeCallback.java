/*
 * Turns each sensor result into a reply to the page call that started the stream: success resolves
 * with the data, failure rejects, and the handler always reports the event as handled.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import webview.bridge2.JsHandler;

public final class GyroscopeCallback implements JsHandler {
    public final PluginCall call;
    public GyroscopeCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final boolean handle(JSObject res, boolean success) {
        PluginCall call = this.call;
        if (success) {
            call.resolve(res);
        } else {
            call.reject("数据采集有误");
        }
        return true;
    }
}

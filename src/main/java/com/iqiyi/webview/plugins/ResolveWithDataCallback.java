/*
 * Adapts a PluginCall to JsHandler: handle resolves the call with the data object it receives,
 * ignores the failed flag and returns true.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import webview.bridge2.JsHandler;

public final class ResolveWithDataCallback implements JsHandler {
    public final PluginCall call;

    public ResolveWithDataCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final boolean handle(JSObject data, boolean failed) {
        call.resolve(data);
        return true;
    }
}

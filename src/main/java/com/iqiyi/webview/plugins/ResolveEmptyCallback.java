/*
 * Adapts a PluginCall to the JsHandler interface: handle ignores both arguments, resolves the call
 * with no payload and returns false.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import webview.bridge2.JsHandler;

public final class ResolveEmptyCallback implements JsHandler {
    public final PluginCall call;

    public ResolveEmptyCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final boolean handle(JSObject data, boolean failed) {
        call.resolve();
        return false;
    }
}

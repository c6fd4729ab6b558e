/*
 * A plugin call whose responses are sent back through the MessageHandler that created it.
 */
package com.iqiyi.webview.webcore;

import androidx.annotation.Nullable;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import webview.bridge2.JsObjectWrapper;

public class BridgePluginCall extends PluginCall {
    public final MessageHandler messageHandler;
    public BridgePluginCall(MessageHandler messageHandler, String callbackId, String pluginId, String methodName, JSObject data) {
        super(callbackId, pluginId, methodName, data);
        this.messageHandler = messageHandler;
    }

    /**
     * Each response or error for this call goes to messageHandler.sendResponseMessage.
     */
    @Override
    public final void sendResponseMessage(PluginCall call, @Nullable JsObjectWrapper data, @Nullable JsObjectWrapper err) {
        messageHandler.sendResponseMessage(call, data, err);
    }
}

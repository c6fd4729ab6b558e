/*
 * Bridges the client module's push-guide result to the web call: success resolves it, and failure
 * rejects it with the error text when that is a String, or otherwise with an empty message.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.PluginCall;

import org.velreren.video.module.icommunication.Callback;

public final class PushGuideCallback extends Callback {
    private final PluginCall call;
    public PushGuideCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final void onFail(Object error) {
        if(error instanceof String) {
            call.reject(error.toString());
        } else {
            call.reject("");
        }

    }

    @Override
    public final void onSuccess(Object data) {
        call.resolve();
    }
}

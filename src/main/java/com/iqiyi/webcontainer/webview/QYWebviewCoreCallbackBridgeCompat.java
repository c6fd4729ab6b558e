/*
 * Callback variant that resolves a plugin call with the result payload instead of running script
 * in the page; invoke still needs a live view reference before it dispatches.
 */
package com.iqiyi.webcontainer.webview;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import org.json.JSONObject;

public class QYWebviewCoreCallbackBridgeCompat extends QYWebviewCoreCallback {

    public final PluginCall pluginCall;

    public QYWebviewCoreCallbackBridgeCompat(QYWebviewCore qywv, int handle, String name, PluginCall pluginCall) {
        super(qywv, handle, name);
        this.pluginCall = pluginCall;
    }

    @Override
    public final void dispatchToJs(QYWebviewCore qywv, JSONObject resp) {
        this.pluginCall.resolve(JSObject.fromJSONObject(resp));
    }
}

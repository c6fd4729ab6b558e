package com.iqiyi.webcontainer.webview;

import android.webkit.ConsoleMessage;

import logging.ErrorReporter;

import app.quanoren.JsBridge;
import app.quanoren.QuanoRenBridge;

import ad.delivery.WebFusionSwitch;

import com.iqiyi.webview.webcore.BridgeWebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协助QYWebviewCore处理WebChromeClient的console回调
 */
public class QYWebviewCoreChromeClient extends BridgeWebChromeClient {

    public static String TAG = "com.iqiyi.webcontainer.webview.QYWebviewCoreChromeClient";

    public static void handleConsoleMessage(String message) {
        if ("1".equals(WebFusionSwitch.getWebviewSwitchValue("webview_js_log"))) {
            ErrorReporter.warn("", "JSConsoleMessage", message);
        }

        JsBridge jsBridge = JsBridge.JsBridgeHolder.instance;
        if (jsBridge.debugging) { // remote debugging open
            jsBridge.send(jsBridge.messageId++, "console", message);
        }

        // sniff IQIYI hybird container on remote debug mode
        else {
            if (message != null && message.contains("IQIYIMobileContainerDebugTools")) {
                try {
                    JSONObject msg = new JSONObject(message);

                    // set jsBridge data
                    JsBridge.connect(msg.optString("url"), msg.optString("id"));

                    // register the debug handlers
                    QuanoRenBridge.registerHandlers();
                } catch (JSONException e) {
                    ErrorReporter.warn("", TAG, "Init debug tools error", e);
                }
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        handleConsoleMessage(consoleMessage.message());
        return false;
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        handleConsoleMessage(message);
    }

}

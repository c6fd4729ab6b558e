package com.iqiyi.webview.jsbridge;

import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCoreNativeCall;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

/**
 * Carries the old JS bridge's calls over the plugin bridge: the call's data is the old bridge's
 * message (func, callback_handle, arguments), handed to the page's QYWebviewCoreNativeCall with the
 * call, so the handlers registered with QYWebviewCoreBridgerAgent answer through the plugin call.
 * The panel authorizes these calls by their "func".
 */
@WebViewPlugin(name = "legacyCompat")
public class LegacyJsBridgeCompatPlugin extends Plugin {

    @PluginMethod
    public void invoke(PluginCall call) {
        WebView webView = getBridge().getWebView();
        if (!(webView instanceof QYWebviewCore)) {
            call.reject("no legacy bridge on this page");
            return;
        }
        QYWebviewCoreNativeCall nativeCall = ((QYWebviewCore) webView).getJsBridgeHandler();
        if (nativeCall == null) {
            call.reject("no legacy bridge on this page");
            return;
        }
        nativeCall.invoke(call.getData(), call);
    }
}

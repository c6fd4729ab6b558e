/*
 * Forwards the page's loading progress and title from the WebView to every web view listener of
 * the bridge passed to setBridge. Until setBridge runs, or when the bridge is a PluginBridge other
 * than BridgeImpl, only the WebChromeClient defaults run and no listener hears anything.
 */
package com.iqiyi.webview.webcore;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webview.core.WebViewListener;

import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;

/** The WebChromeClient of a bridge: it hands progress and title to the bridge's listeners. */
public class BridgeWebChromeClient extends WebChromeClient implements BridgeAware {

    protected PluginBridge bridge;

    @Override
    public void setBridge(PluginBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The listener list lives on BridgeImpl, so a bridge of any other type is skipped rather
        // than cast.
        if (bridge instanceof BridgeImpl) {
            for (WebViewListener listener : ((BridgeImpl) bridge).webViewListeners) {
                listener.onProgressChanged(view, newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (bridge instanceof BridgeImpl) {
            for (WebViewListener listener : ((BridgeImpl) bridge).webViewListeners) {
                listener.onReceivedTitle(view, title);
            }
        }
    }
}

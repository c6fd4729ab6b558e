/*
 * Sends every URL that the page navigates to through ThirdPartyWebView.handleLoginUrl and returns
 * true, so the WebView never loads a URL on its own. handleLoginUrl loads non-callback URLs
 * itself, and qrScanMode only adds a log line.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.Logger2;

public final class ThirdPartyWebViewClient extends WebViewClient {
    public final ThirdPartyWebView thirdPartyView;

    public ThirdPartyWebViewClient(ThirdPartyWebView thirdPartyWebView) {
        super();
        this.thirdPartyView = thirdPartyWebView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!thirdPartyView.qrScanMode) {
            thirdPartyView.handleLoginUrl(view, url);
            return true;
        } else {
            Logger2.debug("ThirdPartyWebView--->", "h5QrScanTypeLogin url is : " + url);
            thirdPartyView.handleLoginUrl(view, url);
            return true;
        }
    }
}

/*
 * Shows one WebView as the activity's entire content; a held view is reused only when it has no
 * parent, otherwise a new one is built and pointed at a fixed page.
 */
package com.iqiyi.pritetor.container;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.base.BaseFragmentActivity;

public class VirtualAppWebViewContainer extends BaseFragmentActivity {

    public WebView webView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // A WebView that is still attached to an old parent cannot be reused
        if (webView != null && webView.getParent() != null) {
            webView = null;
        }
        if (webView == null) {
            webView = new WebView(this);
            // Only freshly built views load this page; a reused view keeps whatever it last
            // showed.
            webView.loadUrl("http://www.portal.example");
        }
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);


        super.onCreate(savedInstanceState);
    }
}

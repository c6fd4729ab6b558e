package com.iqiyi.webview.widget;

import android.webkit.WebView;

import app.webview.core.WebViewListener;

/** Shows the page's title in the title bar, unless the bar's title is locked. */
public class WebNavigationListener extends WebViewListener {
    private final WebNavigation navigation;

    public WebNavigationListener(WebNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (navigation != null && !navigation.getShouldLockTitle()) {
            navigation.setTitleText(title);
        }
    }
}

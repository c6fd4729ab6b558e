package com.iqiyi.webcontainer.interactive;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * A web container's own handling of its page's loading events; the panel's WebViewClient
 * (CustomWebViewClient) hands each event on to it.
 */
public interface INewBaseWebViewClient {

    void pageStarted(QYWebviewCorePanel panel, WebView webView, String url, Bitmap favicon);

    void pageFinished(QYWebviewCorePanel panel, WebView webView, String url);

    void receivedError(WebView webView, int errorCode, String description, String failingUrl);

    void loadResource(WebView webView, String url);

    /** True when the container took the URL itself; else the panel's default handling runs. */
    boolean urlLoading(QYWebviewCorePanel panel, WebView webView, String url);
}

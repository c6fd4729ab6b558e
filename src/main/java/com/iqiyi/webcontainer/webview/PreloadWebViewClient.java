/*
 * Client for an off-screen template WebView. When a page finishes, it stores the page host and
 * flags the core as a preload template, and QYWebviewCoreCache later reads both to reuse the core.
 * Each request is served first by the local JS SDK interceptor and then by the local resource
 * cache interceptor.
 */
package com.iqiyi.webcontainer.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.iqiyi.webview.core.WebViewCore;

import app.webview.intercept.LocalJsSdkInterceptor;
import app.webview.intercept.LocalResourceCacheInterceptor;
import app.webview.core.InterceptRequest;

import com.velreren.baselib.utils.StringUtils;

/**
 * 离屏预加载模板页的 webView 的 webViewClient
 **/
public final class PreloadWebViewClient extends WebViewClient {

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Only a WebViewCore carries the host and template flags, so other WebViews pass through
        // untouched.
        if (webView instanceof WebViewCore) {
            WebViewCore webViewCore = (WebViewCore) webView;
            /* 缓存离屏加载的页面host，用于与后续加载的url host进行匹配 */
            webViewCore.setOriginHost(StringUtils.parseHost(url));
            /* 标记为预加载模板，用于复用webviewCore */
            webViewCore.setPreloadTemplate(true);
        }
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse webResourceResponse = new LocalJsSdkInterceptor().intercept(webView, new InterceptRequest(url));
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        // When both interceptors return null, the WebView fetches the request over the network as
        // usual.
        return new LocalResourceCacheInterceptor().intercept(webView, new InterceptRequest(url));
    }
}

/*
 * Client installed on a pooled view when it is switched to a url on a different host. Each
 * finished page updates the view's origin host. Requests are served by the local JS SDK
 * interceptor first, then from preloaded resources for the replaced url only.
 */
package com.iqiyi.webcontainer.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.iqiyi.webview.core.WebViewCore;

import app.webview.intercept.LocalJsSdkInterceptor;
import app.webview.intercept.PreloadResourceInterceptor;
import app.webview.core.InterceptRequest;

import com.velreren.baselib.utils.StringUtils;

public final class ReplacedUrlWebViewClient extends WebViewClient {

    public final String url;

    public ReplacedUrlWebViewClient(String url) {
        this.url = url;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView instanceof WebViewCore) {
            WebViewCore webViewCore = (WebViewCore) webView;
            // Unlike the template client, this updates only the host and leaves the template flag
            // as it was.
            webViewCore.setOriginHost(StringUtils.parseHost(url));
        }
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A new interceptor and url set are built for every request.
        WebResourceResponse webResourceResponse = new LocalJsSdkInterceptor().intercept(webView, new InterceptRequest(url));
        if (webResourceResponse != null) {
            return webResourceResponse;
        }

        // 仅拦截替换后的 url
        return new PreloadResourceInterceptor(new SingleUrlSet(this)).intercept(webView, new InterceptRequest(url));
    }
}

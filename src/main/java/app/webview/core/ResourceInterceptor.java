package app.webview.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Answers a WebView resource request itself; returning null lets the WebView load it.
 */
public interface ResourceInterceptor {
    WebResourceResponse intercept(WebView webView, InterceptRequest request);
}

package app.webview.core;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page events of a WebView. A listener overrides the events it follows; the others are ignored.
 */
public abstract class WebViewListener {

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // event not followed by this listener
    }

    public void onPageLoaded(WebView webView, String url) {
        // event not followed by this listener
    }

    public void onLoadResource(WebView webView, String url) {
        // event not followed by this listener
    }

    public void onProgressChanged(WebView webView, int progress) {
        // event not followed by this listener
    }

    public void onReceivedTitle(WebView webView, String title) {
        // event not followed by this listener
    }

    public void onReceivedError(WebView webView, InterceptRequest request, ResourceError error) {
        // event not followed by this listener
    }

    public void onReceivedHttpError(WebView webView, InterceptRequest request, WebResourceResponse response) {
        // event not followed by this listener
    }
}

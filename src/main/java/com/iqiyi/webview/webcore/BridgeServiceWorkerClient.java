/*
 * Passes service-worker resource requests to a WebViewClient together with its WebView, so worker
 * fetches go through the same interception as page loads. Both are held weakly, so this client
 * does not keep them alive.
 */
package com.iqiyi.webview.webcore;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

@RequiresApi(api = 24)
public class BridgeServiceWorkerClient extends ServiceWorkerClient {
    public final WeakReference<WebViewClient> clientRef;
    public final WeakReference<WebView> viewRef;

    public BridgeServiceWorkerClient(WebViewClient webViewClient, WebView webView) {
        super();
        clientRef = new WeakReference<>(webViewClient);
        viewRef = new WeakReference<>(webView);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        WebViewClient client = clientRef != null ? clientRef.get() : null;
        WebView view = viewRef != null ? viewRef.get() : null;
        // Once either object has been collected, or the request is null, the superclass's default
        // handling applies.
        if (client != null && view != null && request != null) {
            return client.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(request);
    }
}

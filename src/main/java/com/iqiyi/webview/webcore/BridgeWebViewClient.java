/*
 * Routes the WebView's navigation, request and page events through the bridge it was built with.
 * Both url-override variants go to the bridge's launchIntent, whose answer decides whether the
 * WebView loads the url itself. Requests pass the bridge's interceptors in list order. Page start
 * resets the bridge for the new url before any listener is told. Finish, resource and error events
 * are fanned out to each listener in turn.
 */
package com.iqiyi.webview.webcore;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.core.InterceptRequest;
import app.webview.core.ResourceError;
import app.webview.core.ResourceInterceptor;
import app.webview.core.WebViewListener;

/**
 * The WebViewClient of a bridge: it hands page events to the bridge's web view listeners, lets
 * the bridge's resource interceptors answer requests (the first answer wins) and lets the
 * bridge and its plugins decide which urls leave the WebView.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeImpl bridge;

    public BridgeWebViewClient(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    /**
     * The request-based and the older string-based override both reduce to a Uri and so reach the
     * same launchIntent decision; true means the WebView does not load the url.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return bridge.launchIntent(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return bridge.launchIntent(Uri.parse(url));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request is converted once, and the same InterceptRequest goes to every interceptor.
        // The first non-null response is returned. For example, with three interceptors where the
        // second answers, the third is never asked. When none answers, the default WebViewClient
        // behaviour applies.
        InterceptRequest interceptRequest = toInterceptRequest(request);
        for (ResourceInterceptor interceptor : bridge.requestInterceptors) {
            WebResourceResponse response = interceptor.intercept(view, interceptRequest);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Listeners are told of the start only after the bridge was reset for url.
        bridge.reset(url);
        for (WebViewListener listener : bridge.webViewListeners) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        for (WebViewListener listener : bridge.webViewListeners) {
            listener.onPageLoaded(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        for (WebViewListener listener : bridge.webViewListeners) {
            listener.onLoadResource(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // getDescription is a CharSequence that may be null; String.valueOf turns null into the
        // text "null" instead of failing.
        ResourceError resourceError = new ResourceError(error.getErrorCode(), String.valueOf(error.getDescription()));
        InterceptRequest interceptRequest = toInterceptRequest(request);
        for (WebViewListener listener : bridge.webViewListeners) {
            listener.onReceivedError(view, interceptRequest, resourceError);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        InterceptRequest interceptRequest = toInterceptRequest(request);
        for (WebViewListener listener : bridge.webViewListeners) {
            listener.onReceivedHttpError(view, interceptRequest, errorResponse);
        }
    }

    /**
     * Only the url, the main-frame flag and the method are carried over; the request headers are
     * not copied.
     */
    private static InterceptRequest toInterceptRequest(WebResourceRequest request) {
        InterceptRequest interceptRequest = new InterceptRequest(request.getUrl().toString());
        interceptRequest.isForMainFrame = request.isForMainFrame();
        interceptRequest.method = request.getMethod();
        return interceptRequest;
    }
}

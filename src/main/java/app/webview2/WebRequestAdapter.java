/*
 * Presents an InterceptRequest as a platform WebResourceRequest. It reads the URL, main-frame flag
 * and method from the request, and reports no redirect, no gesture and null headers.
 */
package app.webview2;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

import app.webview.core.InterceptRequest;

public final class WebRequestAdapter implements WebResourceRequest {
    public final InterceptRequest delegate;

    public WebRequestAdapter(InterceptRequest delegate) {
        this.delegate = delegate;
    }

    /**
     * The URL string is parsed on every call, not cached.
     */
    @Override public Uri getUrl() { return Uri.parse(delegate.url); }
    @Override public boolean isForMainFrame() { return delegate.isForMainFrame; }
    @Override public boolean isRedirect() { return false; }
    @Override public boolean hasGesture() { return false; }
    @Override public String getMethod() { return delegate.method; }
    @Override public Map<String, String> getRequestHeaders() { return null; }
}

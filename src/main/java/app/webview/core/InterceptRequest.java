package app.webview.core;

/**
 * A resource request that a WebView is about to load, as seen by a ResourceInterceptor.
 */
public final class InterceptRequest {
    public final String url;
    public boolean isForMainFrame;
    public String method = "GET";

    public InterceptRequest(String url) {
        this.url = url;
    }
}

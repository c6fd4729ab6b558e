package app.webview.core;

/**
 * A load error reported for one resource: the WebViewClient error code and its description.
 */
public final class ResourceError {
    public final int errorCode;
    public final String description;

    public ResourceError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}

/*
 * Base for a tagged click handler that ClickCallbackHelper notifies.
 */
package app.webview.helper;

public abstract class ClickListener {
    public String tag;
    public abstract void onClick();
}

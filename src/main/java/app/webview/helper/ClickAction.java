/*
 * Base for a tagged action whose subclass supplies what onTrigger does.
 */
package app.webview.helper;

public abstract class ClickAction {
    public String tag;

    public abstract void onTrigger();
}

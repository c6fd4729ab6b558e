/*
 * Holds one ViewClickListener and one PageLoadFinishedListener in public mutable fields, both null
 * until set.
 */
package request.config;

import app.webview.event.PageLoadFinishedListener;
import app.webview.event.ViewClickListener;

public final class DecodeConfig {
    public ViewClickListener primaryConfig;
    public PageLoadFinishedListener secondaryConfig;
}

/*
 * Pairs a web panel with the popup shown over it; popup stays null until someone assigns it.
 */
package app.velmetro;

import android.widget.PopupWindow;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class PopupHolder {
    public final QYWebviewCorePanel panel;
    public PopupWindow popup;

    public PopupHolder(QYWebviewCorePanel panel) {
        this.panel = panel;
    }
}

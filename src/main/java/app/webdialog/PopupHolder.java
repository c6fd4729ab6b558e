/*
 * Mutable holder for one popup window reference.
 */
package app.webdialog;

import android.widget.PopupWindow;

public final class PopupHolder {
    public PopupWindow popup;
}

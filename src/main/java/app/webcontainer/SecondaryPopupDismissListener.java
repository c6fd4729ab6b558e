/*
 * Resets the owner's file chooser when this popup closes, unless chooserPending was set because a
 * chooser action is already under way.
 */
package app.webcontainer;

import android.widget.PopupWindow;

public final class SecondaryPopupDismissListener implements PopupWindow.OnDismissListener {
    public final FileChooserChromeClient owner;

    public SecondaryPopupDismissListener(FileChooserChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (!owner.chooserPending) {
            owner.resetFileChooser();
        }
    }
}

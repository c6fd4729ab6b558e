/*
 * Dismiss handler for a BubblePopup's window: it removes the dim window that show() added, if one
 * was created, then calls the dismissTarget's callback with updateBackground(message, false).
 */
package bubble;

import android.widget.PopupWindow;

import app.chat.list.GuideParams;

public final class BubbleDismissListener implements PopupWindow.OnDismissListener {
    public final BubblePopup owner;

    public BubbleDismissListener(BubblePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        BubblePopup popup = this.owner;

        if (popup.dimView != null) {
            popup.windowManager.removeViewImmediate(popup.dimView);
        }

        GuideParams target = popup.dismissTarget;
        if (target != null) {
            target.callback.updateBackground(target.message, false);
        }
    }
}

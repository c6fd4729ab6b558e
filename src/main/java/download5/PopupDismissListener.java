/*
 * When the popup is dismissed, drops any still-queued run of the given runnable from the anchor
 * view, so a delayed action posted there won't fire after the popup closes.
 */
package download5;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final View anchorView;
    public final Runnable dismissAction;

    public PopupDismissListener(View view, Runnable runnable) {
        this.anchorView = view;
        this.dismissAction = runnable;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        anchorView.removeCallbacks(dismissAction);
    }
}

/*
 * A runnable whose action picks its job. With 0, target must be a PopupHolder; any other value
 * needs a RepresentDialog. A mismatched target throws ClassCastException at the cast.
 */
package app.velmetro;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.dialog2.RepresentDialog;

public final class DismissOrShowKeyboardTask implements Runnable {
    public final int action;
    public final Object target;

    public DismissOrShowKeyboardTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 dismisses the popup, any other action focuses the input view and shows the keyboard
        switch (action) {
            case 0: {
                PopupHolder popupHolder = (PopupHolder) this.target;
                // A missing or already hidden popup makes this a no-op.
                if (popupHolder.popup != null && popupHolder.popup.isShowing()) {
                    Activity activity = popupHolder.panel.mHostActivity;
                    // When the host activity is gone or finishing, the popup is left as it is.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    popupHolder.popup.dismiss();
                }
                return;
            }
            default: {
                RepresentDialog dialog = (RepresentDialog) this.target;
                View inputView = dialog.contentInput;
                // A dialog without an input view does nothing.
                if (inputView != null) {
                    // The view is made focusable, also in touch mode, first, because requestFocus
                    // fails in touch mode for a view that is not focusable there.
                    inputView.setFocusable(true);
                    dialog.contentInput.setFocusableInTouchMode(true);
                    dialog.contentInput.requestFocus();
                    ((InputMethodManager) dialog.contentInput.getContext().getSystemService("input_method")).showSoftInput(dialog.contentInput, 0);
                }
                return;
            }
        }
    }
}

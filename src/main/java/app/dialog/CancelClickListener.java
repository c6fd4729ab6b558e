/*
 * Handles the cancel button of ThirdNotMatchDialog: it closes the dialog, then reports "cancel" to
 * the dialog's callback.
 */
package app.dialog;

import android.view.View;

import login.ConfirmCallback;

public final class CancelClickListener implements View.OnClickListener {
    public final ThirdNotMatchDialog dialog;

    public CancelClickListener(ThirdNotMatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        ConfirmCallback confirmCallback = this.dialog.callback;
        // The callback is optional; when it is null the click only closes the dialog.
        if (confirmCallback != null) {
            confirmCallback.onSuccess("cancel");
        }
    }
}

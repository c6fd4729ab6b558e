/*
 * Handles a click on the positive button of a GeneralAlertDialog: it calls the builder's positive
 * listener with BUTTON_POSITIVE, then dismisses the dialog only when the builder's autoDismiss
 * flag is true.
 */
package org.velreren.basecore.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class PositiveClickListener implements View.OnClickListener {
    public final GeneralAlertDialog.AbstractBuilder builder;
    public final GeneralAlertDialog dialog;

    public PositiveClickListener(GeneralAlertDialog.AbstractBuilder builder, GeneralAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal comes after the listener, so the listener sees an open dialog; with
        // autoDismiss false, closing is left to the caller.
        if (builder.autoDismiss) {
            try {
                dialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                // dialog is no longer attached; nothing to dismiss
            }
        }
    }
}

/*
 * Handles a click on the negative button of a GeneralAlertDialog: it calls the builder's negative
 * listener with BUTTON_NEGATIVE, then dismisses the dialog if the builder's autoDismiss flag is
 * set.
 */
package org.velreren.basecore.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class NegativeClickListener implements View.OnClickListener {
    public final GeneralAlertDialog.AbstractBuilder builder;
    public final GeneralAlertDialog dialog;

    public NegativeClickListener(GeneralAlertDialog.AbstractBuilder builder, GeneralAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // The listener runs first, so it still sees the dialog open; with autoDismiss off, the
        // dialog stays open until it is closed elsewhere.
        if (builder.autoDismiss) {
            try {
                dialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                // dialog is no longer attached; nothing to dismiss
            }
        }
    }
}

/*
 * Handles the appeal dialog's cancel tap: it logs, dismisses the dialog, then sets the dialog
 * window's soft input mode to always hidden so the keyboard stays down.
 */
package app.dialog2;

import android.view.View;
import android.view.WindowManager;

import app.debug.EvvolioLog;

public final class CancelAppealClickListener implements View.OnClickListener {

    public final RepresentDialog dialog;

    public CancelAppealClickListener(RepresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.getContext();
        EvvolioLog.debugWithTag("MessageJumpUtil", "cancle to appeal..");
        dialog.dismiss();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

/*
 * A dialog button handler that closes the message dialog and then finishes the MsgDialogActivity
 * that shows it.
 */
package app.dialog;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

public final class MsgDialogCloseListener implements DialogInterface.OnClickListener {
    public final MsgDialogActivity activity;

    public MsgDialogCloseListener(MsgDialogActivity msgDialogActivity) {
        this.activity = msgDialogActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultCode = MsgDialogActivity.DEFAULT_CODE;
        MsgDialogActivity msgDialogActivity = this.activity;
        msgDialogActivity.getClass();
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finishing activity.
        dialogInterface.dismiss();
        msgDialogActivity.finish();
    }
}

/*
 * Ties the error activity's lifetime to its dialog: any dismissal of the dialog, however
 * triggered, calls finish() on the activity.
 */
package app.scan;

import android.content.DialogInterface;

import com.velreren.scan.ErrorDialogActivity;

public final class ErrorDialogFinishListener implements DialogInterface.OnDismissListener {
    public final ErrorDialogActivity activity;

    public ErrorDialogFinishListener(ErrorDialogActivity errorDialogActivity) {
        this.activity = errorDialogActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}

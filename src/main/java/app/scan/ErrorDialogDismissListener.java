/*
 * Finishes the error activity whenever its dialog is dismissed, whether by button, back key or
 * code, so the activity ends together with the dialog.
 */
package app.scan;

import android.content.DialogInterface;

import com.velreren.scan.ErrorDialogActivity;

public final class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ErrorDialogActivity activity;

    public ErrorDialogDismissListener(ErrorDialogActivity errorDialogActivity) {
        this.activity = errorDialogActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}

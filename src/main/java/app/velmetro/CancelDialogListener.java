package app.velmetro;

import android.content.DialogInterface;

/**
 * Negative-button handler for the jump dialog; it dismisses the dialog without running the jump or
 * storing a time.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface di, int which) {
        di.dismiss();
    }
}

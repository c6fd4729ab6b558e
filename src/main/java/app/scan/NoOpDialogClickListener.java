/*
 * Dialog button listener that ignores the click, leaving only the dialog's built-in behavior.
 */
package app.scan;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Button handler that dismisses the holder's alert dialog when one exists, then drops the holder's
 * activity reference, whichever button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogCloseClickListener implements DialogInterface.OnClickListener {
    public final DialogHolder holder;

    public DialogCloseClickListener(DialogHolder dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.holder.alertDialog != null) {
            this.holder.alertDialog.dismiss();
        }
        this.holder.activity = null;
    }
}

/*
 * Handles keys on the SMS verification dialog: back dismisses the dialog and finishes its host
 * activity, returning true so the key is consumed.
 */
package account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final SmsVerifyDialog dialog;

    public BackKeyListener(SmsVerifyDialog verifyDialog) {
        this.dialog = verifyDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            this.dialog.activity.finish();
            return true;
        }
        // Other keys return false and get the default handling.
        return false;
    }
}

/*
 * Routes the back key of the cast loading dialog to the scan handler, so pressing back dismisses
 * the loading dialog.
 */
package app.scan;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velreren.scan.ScanResultHandler;

public final class CastDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ScanResultHandler owner;

    public CastDialogKeyListener(ScanResultHandler scanResultHandler) {
        this.owner = scanResultHandler;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning false for every other key leaves it to
        // the dialog's normal handling, while true below marks back as consumed.
        if (keyCode != 4) {
            return false;
        }
        this.owner.dismissLoadingDialog();
        return true;
    }
}

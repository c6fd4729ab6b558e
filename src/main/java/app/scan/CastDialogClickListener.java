/*
 * Cancels the scan handler's host when any button of its cast dialog is clicked; the button index
 * is not read, so every button acts the same.
 */
package app.scan;

import android.content.DialogInterface;

import com.velreren.scan.ScanResultHandler;

public final class CastDialogClickListener implements DialogInterface.OnClickListener {
    public final ScanResultHandler owner;

    public CastDialogClickListener(ScanResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.host.cancel();
    }
}

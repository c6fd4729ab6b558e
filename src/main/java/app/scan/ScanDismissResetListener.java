/*
 * Resets previewPaused on the scan callback's outer activity whenever the dialog it listens to is
 * dismissed, by any means.
 */
package app.scan;

import android.content.DialogInterface;

import com.velreren.scan.QYScanActivity;

public final class ScanDismissResetListener implements DialogInterface.OnDismissListener {
    public final QYScanActivity.ScanCallback owner;

    public ScanDismissResetListener(QYScanActivity.ScanCallback scanCallback) {
        this.owner = scanCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.outer.previewPaused = false;
    }
}

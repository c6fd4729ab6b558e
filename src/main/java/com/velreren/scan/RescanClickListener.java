/*
 * Dialog button handler that asks the scan activity's callback to cancel.
 */
package com.velreren.scan;

import android.content.DialogInterface;

public final class RescanClickListener implements DialogInterface.OnClickListener {
    public final QYScanActivity.ScanCallback callback;
    public RescanClickListener(QYScanActivity.ScanCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog itself is not dismissed here.
        callback.cancel();
    }
}

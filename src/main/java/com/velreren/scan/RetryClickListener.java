/*
 * Dialog button handler that responds to a retry click by asking the scan activity's callback to
 * cancel.
 */
package com.velreren.scan;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final QYScanActivity.ScanCallback callback;

    public RetryClickListener(QYScanActivity.ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The dialog itself is not dismissed here.
        callback.cancel();
    }
}

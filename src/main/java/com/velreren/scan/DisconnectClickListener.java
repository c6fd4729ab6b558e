/*
 * Dialog button handler that stops the TV-screen task on the scan activity's presenter when one
 * exists.
 */
package com.velreren.scan;

import android.content.DialogInterface;

public final class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final QYScanActivity.ScanCallback callback;
    public DisconnectClickListener(QYScanActivity.ScanCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback's activity must be a QYScanActivity for this cast to hold.
        QYScanActivity activity = (QYScanActivity) callback.getActivity();
        if (activity.arPresenter != null) {
            activity.arPresenter.stopTvScreenTask();
        }
    }
}

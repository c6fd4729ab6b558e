/*
 * Finishes the given activity whether invoked as a dialog click, a dialog cancel or a plain
 * Runnable; InactivityTimer and CaptureActivityHandler schedule it as the 300-second timeout task.
 */
package com.velreren.scan.decoding;

import android.app.Activity;
import android.content.DialogInterface;

import com.velreren.scan.QYScanActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    public final Activity activity;

    public FinishActivityListener(QYScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }
}

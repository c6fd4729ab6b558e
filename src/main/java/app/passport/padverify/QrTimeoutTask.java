package app.passport.padverify;

import android.view.View;

/**
 * Posted 60 s after a QR code is displayed (QrImageLoadListener): the code has expired. Shows the
 * time-out view and stops polling, as a P01007 poll result does.
 */
public final class QrTimeoutTask implements Runnable {
    public final PadScanVerifyDialog owner;

    public QrTimeoutTask(PadScanVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PadScanVerifyDialog owner = this.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        owner.scanSuccessView.setVisibility(View.GONE);
        owner.timeOutView.setVisibility(View.VISIBLE);
        owner.cancelRefresh();
    }
}

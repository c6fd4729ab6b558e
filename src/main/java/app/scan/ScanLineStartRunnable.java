/*
 * Starts a ScanLineView's own scanAnimation when run, so the start can be deferred by posting this
 * to a handler or view.
 */
package app.scan;

import com.velreren.scan.ScanLineView;

public final class ScanLineStartRunnable implements Runnable {
    public final ScanLineView scanLine;

    public ScanLineStartRunnable(ScanLineView scanLineView) {
        this.scanLine = scanLineView;
    }

    @Override
    public final void run() {
        ScanLineView scanLineView = this.scanLine;
        scanLineView.startAnimation(scanLineView.scanAnimation);
    }
}

/*
 * Hides the timed-out panel and loads a new QR code; loadQrCode also cancels any remaining tasks.
 */
package app.passport.padverify;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public RetryClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PadScanVerifyDialog s = host;
        s.timeOutView.setVisibility(View.GONE);
        s.loadQrCode();
    }
}

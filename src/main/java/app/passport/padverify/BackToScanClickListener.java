/*
 * Returns the pad QR dialog to scanning by clearing the shared timeout flag, stopping pending
 * polling, hiding the scanned-success panel and requesting a fresh QR code.
 */
package app.passport.padverify;

import android.view.View;

import app.login4.LoginState;

public final class BackToScanClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public BackToScanClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PadScanVerifyDialog s = host;
        LoginState.SingletonHolder.INSTANCE.isTimeout = false;
        s.cancelRefresh();
        s.scanSuccessView.setVisibility(View.GONE);
        s.loadQrCode();
    }
}

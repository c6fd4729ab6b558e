/*
 * Reloads the QR code on an image tap, but only while refreshable is true, which happens after a
 * token or image failure; each reload sends a pingback.
 */
package app.passport.padverify;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class QrRefreshClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public QrRefreshClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PadScanVerifyDialog s = host;
        if (s.refreshable) {
            PingbackUtils.sendPassportPingback("psprt_qrcodechg", s.activity.getPageRpage());
            s.loadQrCode();
        }
    }
}

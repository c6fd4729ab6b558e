/*
 * Click listener for the QR refresh icon. It acts only after a failed request has set qrFailed; it
 * then sends a code-change pingback and calls refreshQrCode, and ignores clicks at any other time.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class QrRefreshClick implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public QrRefreshClick(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.qrFailed) {
            PingbackUtils.sendPassportPingback("psprt_qrcodechg", "pssdkhf-qr");
            fragment.refreshQrCode();
        }
    }
}

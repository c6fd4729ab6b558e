package login;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * Tap on the QR image of the QR login page: a code that failed to load or generate is requested
 * again. Taps on a shown code are ignored.
 */
public final class QrSwitchClickListener implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public QrSwitchClickListener(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.qrExpired) {
            PingbackUtils.sendPassportPingback("psprt_qrcodechg", this.fragment.getRpage());
            this.fragment.refreshQrCode();
        }
    }
}

/*
 * Handles the refresh button on the QR timeout view. It hides that view, regenerates the code and
 * logs a reset pingback whose label depends on scanToLogin.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * 刷新二维码
 */
public final class QrResetClickListener implements View.OnClickListener {
    public final PadQrLoginFragment owner;

    public QrResetClickListener(PadQrLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PadQrLoginFragment fragment = owner;
        fragment.timeOutView.setVisibility(View.GONE);
        fragment.refreshQrCode();
        PingbackUtils.sendLoginEmbedPingback("20", "login_page", "Passport",
                fragment.scanToLogin ? "QR_reset_twocode" : "QR_reset");
    }
}

/*
 * Refreshes the QR code on the callback's fragment when the dialog it is attached to closes.
 * QrLoginCallback attaches it to its network-failure dialog.
 */
package app.login.lite;

import android.content.DialogInterface;

public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final QrLoginCallback callback;

    public QrDismissListener(QrLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.fragment.refreshQrCode();
    }
}

/*
 * Stops any pending QR polling and timeout tasks whenever the pad scan dialog is dismissed,
 * whatever caused the dismissal.
 */
package app.passport.padverify;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PadScanVerifyDialog host;

    public DialogDismissListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.cancelRefresh();
    }
}

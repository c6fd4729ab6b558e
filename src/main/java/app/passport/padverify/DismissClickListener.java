/*
 * Closes the pad scan dialog on a tap; the dialog's dismiss listener then cancels pending refresh
 * work.
 */
package app.passport.padverify;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public DismissClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }
}

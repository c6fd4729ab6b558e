/*
 * Back action shown for pageFrom 61: closes the pad scan dialog, whose dismiss listener cancels
 * polling, then opens a new SecurityVerifyDialog on the same activity.
 */
package app.passport.padverify;

import android.view.View;

import app.page.PassportBaseActivity;

public final class RiskVerifyClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public RiskVerifyClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PadScanVerifyDialog dialog = host;
        dialog.dialog.dismiss();
        PassportBaseActivity activity = dialog.activity;
        SecurityVerifyDialog dialog1 = new SecurityVerifyDialog(activity);
        dialog1.dialog.show();
    }
}

/*
 * When the dialog is dismissed, sends the sxdx_yzsb pingback and then finishes the owning
 * activity, so any dismissal closes that screen.
 */
package app.verify2;

import android.content.DialogInterface;

import app.passport.login.PingbackUtils;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final PhoneUpSmsDirectActivity activity;

    public DismissFinishListener(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PingbackUtils.sendPassportPingback("sxdx_yzsb", "sxdx_yzsb_qr");
        activity.finish();
    }
}

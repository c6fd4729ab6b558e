/*
 * Sends a passport pingback with a fixed block and rseat each time the dialog it is attached to is
 * dismissed.
 */
package login;

import android.content.DialogInterface;

import app.passport.login.PingbackUtils;

public final class SmsDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String block = "sxdx_yzsb";
        String rseat = "sxdx_yzsb_qr";
        PingbackUtils.sendPassportPingback(block, rseat);
    }
}

/*
 * Cancel button of the SMS-choice dialog; it only sends a pingback.
 */
package app.verify2;

import android.view.View;
import app.passport.login.PingbackUtils;

public final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PingbackUtils.sendPassportPingback("sxdx_ydwt_qx", "sxdx_ydwt");
    }
}

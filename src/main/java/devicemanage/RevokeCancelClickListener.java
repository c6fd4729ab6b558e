/*
 * Cancel button of the revoke prompt; it only sends a "cancel" pingback for the revoke_pop block
 * and rpage.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class RevokeCancelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("cancel", "revoke_pop", "revoke_pop");
    }
}

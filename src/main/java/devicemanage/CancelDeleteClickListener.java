/*
 * Sends a pingback recording that the delete pop-up was cancelled when its cancel button is
 * tapped; it does nothing else.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CancelDeleteClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("cancel", "delete_pop", "delete_pop");
    }
}

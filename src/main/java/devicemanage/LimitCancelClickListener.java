/*
 * Click handler that only sends a cancel pingback tagged limit_max; it does not close or change
 * any view.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class LimitCancelClickListener implements View.OnClickListener {
    public LimitCancelClickListener() {
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("cancel", "limit_max", "limit_max");
    }
}

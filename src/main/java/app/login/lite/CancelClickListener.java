/*
 * Click handler that only sends a passport pingback for a cancel action with fixed event strings;
 * it changes no UI state.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CancelClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("psprt_cncl", "al_fgtpwd");
    }
}

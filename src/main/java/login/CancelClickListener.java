package login;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * CancelClickListener
 *
 *
 * Purpose: Invoked when user interacts with the cancel item in context menu.
 */
public final class CancelClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Only sends a pingback; this listener changes nothing on screen.
        PingbackUtils.sendPassportPingback("psprt_cncl", "al_fgtpwd");
    }
}

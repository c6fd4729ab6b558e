/*
 * Click handler whose only effect is to send the psprt_cncl pingback under al_fgtpwd.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CancelForgetPwdListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("psprt_cncl", "al_fgtpwd");
    }
}

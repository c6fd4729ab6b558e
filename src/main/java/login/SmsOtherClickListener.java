/*
 * Each click sends one passport pingback with the fixed keys sxdx_fbjts_qx and duanxin_qtsx.
 */
package login;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class SmsOtherClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("sxdx_fbjts_qx", "duanxin_qtsx");
    }
}

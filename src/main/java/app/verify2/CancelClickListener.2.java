package app.verify2;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        String rseat_qs = "sxdx_fbjts_qx";
        PingbackUtils.sendPassportPingback(rseat_qs, "duanxin_qtsx");
    }
}

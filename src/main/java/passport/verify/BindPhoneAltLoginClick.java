/*
 * Click handler that switches to the phone-change verify page. It marks the shared prefetch
 * session as an SMS login and clears the isOlLogin flag, has the controller's activity launch that
 * page with the stored type, phone and ticket, then sends two pingbacks.
 */
package passport.verify;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class BindPhoneAltLoginClick
implements View.OnClickListener {
    /**
     * Set once at construction; every click reuses the same values.
     */
    public final SmsCodeController presenter;
    public final String phone;
    public final String ticket;
    public final int type;

    public BindPhoneAltLoginClick(SmsCodeController smsCodeController, String string2, String string3, int n) {
        this.presenter = smsCodeController;
        this.phone = string2;
        this.ticket = string3;
        this.type = n;
    }

    @Override
    public final void onClick(View view) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.isOlLogin = false;
        session.isSmsLogin = true;
        this.presenter.activity.launchPhoneChangeVerify(this.type, "", this.phone, this.ticket, true, false, false);
        PingbackUtils.sendPassportPingbackAsync("psprt_P00174_2/2", null);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

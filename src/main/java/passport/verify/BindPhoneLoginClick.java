/*
 * Click handler that moves to the phone-change verify page. It clears isOlLogin on the shared
 * prefetch session, starts the page through the controller's activity with the stored type, phone
 * and ticket, and registers that activity on the session before sending two pingbacks. Unlike
 * BindPhoneAltLoginClick, it leaves isSmsLogin untouched.
 */
package passport.verify;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class BindPhoneLoginClick
implements View.OnClickListener {
    public final SmsCodeController presenter;
    public final String phone;
    public final String ticket;
    public final int type;

    public BindPhoneLoginClick(SmsCodeController smsCodeController, String string2, String string3, int n) {
        this.presenter = smsCodeController;
        this.phone = string2;
        this.ticket = string3;
        this.type = n;
    }

    @Override
    public final void onClick(View view) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.isOlLogin = false;
        SmsCodeController smsCodeController = this.presenter;
        smsCodeController.activity.startPhoneChangeVerify(this.type, "", this.phone, this.ticket, true, false, false);
        // Registration follows the start call, so the session holds the activity that opened the
        // verify page.
        session.setActivity(smsCodeController.activity);
        PingbackUtils.sendPassportPingbackAsync("psprt_P00174_2/2", null);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

/*
 * First button of the SMS limit dialog. It starts phone verification through
 * startPhoneChangeVerify with the values captured when the dialog was built, then registers the
 * host activity on the shared session.
 */
package account.bind;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class SmsSendClickListener implements View.OnClickListener {

    public final InspectLogicHelper owner;
	public final boolean fromSecondInspect;
	public final String securityPhone;
	public final String phoneNumber;
    public final String areaCode;
	public final int pageActionCode;

    public SmsSendClickListener(InspectLogicHelper owner, boolean fromSecondInspect, String securityPhone, String phoneNumber, String areaCode, int pageActionCode)
    {
        this.owner = owner;
		this.fromSecondInspect = fromSecondInspect;
		this.securityPhone = securityPhone;
		this.phoneNumber = phoneNumber;
		this.areaCode = areaCode;
		this.pageActionCode = pageActionCode;
    }

    @Override
    public final void onClick(View view) {
        final PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        // The pending login is cleared before the verify step starts. The session's SMS flag is
        // left as it is, unlike in the other-phone button.
        session.hasPendingLogin = false;
        this.owner.host.startPhoneChangeVerify(pageActionCode, securityPhone, phoneNumber, areaCode, true, fromSecondInspect, false);
        // The session is given the host activity after the start call, not before it.
        session.setActivity(this.owner.host);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

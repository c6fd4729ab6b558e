/*
 * Second button of the SMS limit dialog. It starts the other-phone verification through
 * launchPhoneChangeVerify, using values captured when the dialog was built.
 */
package account.bind;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class SmsOtherClickListener implements View.OnClickListener {

    public final InspectLogicHelper owner;
	/**
	 * Snapshot of the helper's state when the dialog was built; later changes to the helper do not
	 * reach this click.
	 */
	public final boolean fromSecondInspect;
	public final String securityPhone;
	public final String phoneNumber;
    public final String areaCode;
	public final int pageActionCode;

    public SmsOtherClickListener(InspectLogicHelper owner, boolean fromSecondInspect, String securityPhone, String phoneNumber, String areaCode, int pageActionCode)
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
        // Clears the pending login and marks the session as an SMS login before launching.
        // SmsSendClickListener does not set this SMS flag.
        session.hasPendingLogin = false;
        session.isSmsLogin = true;
        this.owner.host.launchPhoneChangeVerify(pageActionCode, securityPhone, phoneNumber, areaCode, true, fromSecondInspect, false);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

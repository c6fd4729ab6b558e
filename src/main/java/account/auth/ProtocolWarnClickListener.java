/*
 * On click, shows a bubble tip with the psdk_not_select_protocol_info text anchored on the
 * activity's protocol checkbox, sends an sso_login pingback, and shakes the protocol layout so
 * that area stands out.
 */
package account.auth;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class ProtocolWarnClickListener implements View.OnClickListener
{
	public final ZalvofenActivity activity;

	public ProtocolWarnClickListener(ZalvofenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		TipHelper.showBubbleTip(activity, activity.protocolCheckBox, R.string.psdk_not_select_protocol_info);
		PingbackUtils.sendPingbackSimple("sso_login", "pssdkhf-xy");
		AccountViewUtils.shakeView(activity.protocolLayout);
	}
}

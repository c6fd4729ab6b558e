/*
 * Handles the change-account click on a ZalvofenActivity: it asks the activity to switch accounts,
 * then sends an iqauth_req_change pingback under iqauth_req.
 */
package account.auth;

import android.view.View;

import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class ChangeClickListener implements View.OnClickListener
{
	public final ZalvofenActivity activity;

	public ChangeClickListener(ZalvofenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.changeAccount();

		PingbackUtils.sendPassportPingbackWithRseat("iqauth_req_change", "iqauth_req_op", "iqauth_req");
	}
}

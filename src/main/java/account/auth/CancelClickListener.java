/*
 * Handles cancel on a ZalvofenActivity. It reads the prefetch session's cookie value and session
 * key only when the account may be cancelled, then finishes the page and sends a cancel pingback.
 */
package account.auth;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class CancelClickListener implements View.OnClickListener
{
	public final ZalvofenActivity activity;

	public CancelClickListener(ZalvofenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (PassportUtils.canCancelAccount())
		{
			PrefetchSession session = PrefetchSession.InstanceHolder.instance;
			session.getCookieValue();
			session.getSessionKey();
		}

		// Finishing runs whether or not the cancel check passed.
		activity.finishPage();

		PingbackUtils.sendPassportPingbackWithRseat("iqauth_req_cancel", "iqauth_req_op", "iqauth_req");
	}
}

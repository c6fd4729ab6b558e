/*
 * Handles the authorize click on a ZalvofenActivity. A click counts as agreeing, so it sets the
 * session's third-party-login flag and ticks the protocol box, then records a login start.
 */
package account.auth;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.trace.LoginStatistics;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class AuthClickListener implements View.OnClickListener
{
	public final ZalvofenActivity activity;
	public final boolean isAppAuth;

	public AuthClickListener(ZalvofenActivity activity, boolean isAppAuth)
	{
		this.activity = activity;
		this.isAppAuth = isAppAuth;
	}

	@Override
	public void onClick(View v)
	{
		PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
		activity.protocolCheckBox.setChecked(true);
		LoginStatistics.sendLoginBegin("appAuthInner", "appauth");
		// True leads to authorize(true), false to a plain login().
		if (isAppAuth)
		{
			activity.authorize(true);
			return;
		}
		activity.login();
	}
}

/*
 * Reopens the zalvofen page after a route result. A success starts ZalvofenActivity with empty
 * strings and fixed flags, unless a user is already logged in or no activity was given. A failure
 * only logs the message.
 */
package account.auth;

import android.app.Activity;

import app.common.Logger2;
import app.passport.util.PassportManager;
import device.ResultCallback;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public final class ZalvofenRouteCallback implements ResultCallback
{
	public final Activity activity;

	public ZalvofenRouteCallback(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data)
	{
		if(PassportManager.isLoggedIn())
		{
			return;
		}
		if (this.activity == null)
		{
			Logger2.log("ZalvofenActivity ", "activity is null ,so return");
			return;
		}
		ZalvofenActivity.start(this.activity, "", "", "", "", false, true, false, false, -1, -1, "");
	}

	@Override
	public void onFailed(Object msg)
	{
		Logger2.log("ZalvofenActivity ", String.valueOf(msg));
	}
}

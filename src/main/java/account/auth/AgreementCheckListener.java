/*
 * Copies each tick or untick of the agreement checkbox into the shared prefetch session's
 * isThirdPartyLogin flag.
 */
package account.auth;

import android.widget.CompoundButton;

import app.login5.PrefetchSession;

/**
 * Listener that listens to agreement changes
 */
public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener
{
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = isChecked;
	}
}

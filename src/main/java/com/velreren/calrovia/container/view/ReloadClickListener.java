/*
 * Click handler for the debug reload button. It asks the developer support manager to reload the
 * JavaScript, or logs an error when no instance manager exists yet.
 */
package com.velreren.calrovia.container.view;

import android.view.View;

import app.rn.bundle.ReactLogger;

public final class ReloadClickListener implements View.OnClickListener {
	public final BaseReactView reactView;
	public ReloadClickListener(final ReactViewContainer reactView)
	{
		this.reactView = reactView;
	}

	@Override
	public final void onClick(final View view)
	{
		com.facebook.react.ReactInstanceManager result = this.reactView.getReactInstanceManager();
		StringBuilder message;
		if(result != null)
		{
			result = this.reactView.getReactInstanceManager();
			result.getDevSupportManager().handleReloadJS();
		}
		else
		{
			message = new StringBuilder();
			message.append("Failed to load ReactInstanceManager");
			String str = message.toString();
			ReactLogger.logError(str);
		}
	}
}

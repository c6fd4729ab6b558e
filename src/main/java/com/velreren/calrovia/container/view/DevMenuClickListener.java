/*
 * Click handler for the floating debug menu's options button. It opens the React Native developer
 * options dialog, or logs an error when the view has no instance manager yet.
 */
package com.velreren.calrovia.container.view;

import android.view.View;

import com.facebook.react.bridge.UiThreadUtil;

import app.rn.bundle.ReactLogger;

public final class DevMenuClickListener implements View.OnClickListener {
	public final BaseReactView reactView;
	public DevMenuClickListener(final ReactViewContainer reactView)
	{
		this.reactView = reactView;
	}

	@Override
	public final void onClick(final View view)
	{
		com.facebook.react.ReactInstanceManager result = this.reactView.getReactInstanceManager();
		if(result != null)
		{
			result = this.reactView.getReactInstanceManager();
			// The dialog has to be shown from the UI thread, and this line checks that instead of
			// posting the call.
			UiThreadUtil.assertOnUiThread();
			result.getDevSupportManager().showDevOptionsDialog();
		}
		else
		{
			ReactLogger.logError("Failed to load ReactInstanceManager");
		}
	}
}

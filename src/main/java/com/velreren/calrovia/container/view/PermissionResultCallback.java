/*
 * Callback that passes a stored permission-request result to the view's container listener when
 * invoked. The arguments given to invoke are ignored.
 */
package com.velreren.calrovia.container.view;

import com.facebook.react.bridge.Callback;

import com.facebook.react.modules.core.PermissionListener;

public final class PermissionResultCallback implements Callback {
	public final BaseReactView reactView;
	public final int requestCode;
	public final String[] permissions;
	public final int[] grantResults;
	public PermissionResultCallback(final BaseReactView reactView, final int requestCode, final String[] perms, final int[] results)
	{
		this.reactView = reactView;
		this.requestCode = requestCode;
		this.permissions = perms;
		this.grantResults = results;
	}

	@Override
	public final void invoke(final Object... args)
	{
		PermissionListener listener = this.reactView.containerListener;
		if(listener != null)
		{
			int requestNum = this.requestCode;
			String[] requestPermissionList = this.permissions;
			int[] results = this.grantResults;
			boolean handled = listener.onRequestPermissionsResult(requestNum, requestPermissionList, results);
			// The listener is cleared once it reports the result as handled, so later results are
			// not delivered to it. When it returns false it stays registered.
			if(handled)
			{
				this.reactView.containerListener = null;
			}
		}
	}
}

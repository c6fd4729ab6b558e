/*
 * Back key closes the current tips dialog, consuming the event only when one was showing; other
 * keys pass through.
 */
package org.velreren.basecore.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class TipsKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return TipsDialogManager.dismissDialog();
		}
		return false;
	}
}

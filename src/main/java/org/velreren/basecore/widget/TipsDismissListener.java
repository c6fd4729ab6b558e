/*
 * On dismissal, clears TipsDialogManager.currentDialog unless that field now holds a dialog that
 * is still showing.
 */
package org.velreren.basecore.widget;

import android.content.DialogInterface;

public final class TipsDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (TipsDialogManager.currentDialog != null) {
			if (!TipsDialogManager.currentDialog.isShowing()) {
				TipsDialogManager.currentDialog = null;
			}
		}
	}
}

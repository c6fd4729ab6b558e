/*
 * Cancel listener whose callback does nothing when the dialog is cancelled.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface dialog) {

	}
}

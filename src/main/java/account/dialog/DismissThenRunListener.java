/*
 * View click handler that closes its dialog first and then runs the confirm callback, passing null
 * as its argument, so the callback runs after the dialog is gone.
 */
package account.dialog;

import android.app.Dialog;
import android.view.View;

import app.verify.VerifyDeviceConfirmListener;

public final class DismissThenRunListener implements View.OnClickListener {

    public final Dialog dialog;
    public final VerifyDeviceConfirmListener callback;

    public DismissThenRunListener(Dialog dialog, VerifyDeviceConfirmListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onClick(null);
    }
}

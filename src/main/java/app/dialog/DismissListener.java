/*
 * When the dialog is dismissed, hands the stored Activity to ThirdLoginPresenter.finishIfAllowed.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DismissListener(ThirdLoginPresenter presenter, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ThirdLoginPresenter.finishIfAllowed(this.activity);
    }
}

/*
 * Dialog button handler that only dismisses the dialog; ShowAlertCallback uses it as its confirm
 * action.
 */
package app.velmetro;

import android.content.DialogInterface;

public final class AlertConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface di, int which) {
        di.dismiss();
    }
}

/*
 * Button handler that only closes its dialog; AuthLoginCallback uses it for the OK button of its
 * error dialog.
 */
package account.auth;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

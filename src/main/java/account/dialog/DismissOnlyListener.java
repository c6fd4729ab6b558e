/*
 * Button handler that only dismisses its dialog, with no callback or pingback.
 */
package account.dialog;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

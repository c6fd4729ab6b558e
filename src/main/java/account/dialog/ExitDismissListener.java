/*
 * Only dismisses; showBindPhoneLimitDialog uses it for its single button, leaving the dismiss
 * listener to react.
 */
package account.dialog;

import android.content.DialogInterface;

public final class ExitDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

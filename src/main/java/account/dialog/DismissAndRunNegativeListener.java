/*
 * Dismisses the dialog, then runs the wrapped listener with a null view through invokeClick, which
 * ignores a null listener; used for buildConfirmDialog's negative button.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissAndRunNegativeListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener listener;

    public DismissAndRunNegativeListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogUtils.invokeClick(listener);
    }
}

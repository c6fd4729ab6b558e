/*
 * Positive-button handler for buildConfirmDialog: dismisses the dialog, then passes a null view to
 * the wrapped listener via invokeClick, doing nothing more when that listener is null.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissAndRunPositiveListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener listener;

    public DismissAndRunPositiveListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogUtils.invokeClick(listener);
    }
}

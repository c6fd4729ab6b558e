/*
 * Dialog button handler that dismisses first, then runs the wrapped View.OnClickListener via
 * DialogUtils.invokeClick; DialogUtils uses it for the three-button dialog's neutral button.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissAndRunExtraListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener listener;

    public DismissAndRunExtraListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogUtils.invokeClick(listener);
    }
}

/*
 * Dismisses, then invokes the wrapped listener through DialogUtils.invokeClick with a null view;
 * showThreeButtonDialog attaches it to the positive button.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DismissAndRunNeutralListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener listener;

    public DismissAndRunNeutralListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogUtils.invokeClick(listener);
    }
}

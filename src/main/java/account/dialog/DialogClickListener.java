/*
 * Click handler that dismisses the dialog first and then forwards the click to the
 * FeedbackClickListener with a null view, so the callback must not depend on the view.
 */
package account.dialog;

import android.app.Dialog;
import android.view.View;

import app.verify.FeedbackClickListener;

public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FeedbackClickListener callback;

    public DialogClickListener(Dialog dialog, FeedbackClickListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.onClick(null);
    }
}

/*
 * Cancel-button handler for VerifyCodeDialog; a click only dismisses the dialog and does not call
 * its listener.
 */
package devicemanage;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public DialogDismissClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

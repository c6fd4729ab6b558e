/*
 * Closes the SMS verification dialog and finishes its host activity, with the same result as the
 * back key.
 */
package account.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SmsVerifyDialog dialog;

    public CloseClickListener(SmsVerifyDialog verifyDialog) {
        this.dialog = verifyDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.activity.finish();
    }
}

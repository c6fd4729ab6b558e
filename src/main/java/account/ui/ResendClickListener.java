/*
 * Resends the code through the dialog's host activity, with no slide token and needVerify false.
 */
package account.ui;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final SmsVerifyDialog dialog;

    public ResendClickListener(SmsVerifyDialog verifyDialog) {
        this.dialog = verifyDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.sendSmsCode(dialog.activity, dialog, null, false);
    }
}

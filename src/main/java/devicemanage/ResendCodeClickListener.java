/*
 * Resend-button handler: requests a new code with no extend token and silent false, which disables
 * the resend button while the request runs.
 */
package devicemanage;

import android.view.View;

public final class ResendCodeClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public ResendCodeClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.requestSmsCode(dialog.activity, dialog, null, false);
    }
}

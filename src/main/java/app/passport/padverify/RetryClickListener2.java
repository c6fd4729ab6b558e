/*
 * Click handler that closes a SendMsgVerifyDialog and, when that dialog belongs to the security
 * page, opens a fresh SecurityVerifyDialog on the same activity.
 */
package app.passport.padverify;

import android.app.Dialog;
import android.view.View;

public final class RetryClickListener2 implements View.OnClickListener
{
    public final SendMsgVerifyDialog presenter;
    
    public RetryClickListener2(final SendMsgVerifyDialog presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        final SendMsgVerifyDialog presenter = this.presenter;
        final Dialog dialog = presenter.dialog;
        // A click after the dialog has closed does nothing, so it opens no extra
        // SecurityVerifyDialog.
        if (!presenter.isDialogShowing()) {
            return;
        }
        if (presenter.isSecurityPage()) {
            dialog.dismiss();
            new SecurityVerifyDialog(presenter.activity).dialog.show();
        }
        else {
            dialog.dismiss();
        }
    }
}

/*
 * Back-button handler for the SMS dialog: it closes the dialog and, only when the dialog came from
 * the security page, opens a new SecurityVerifyDialog on the same activity.
 */
package app.passport.padverify;

import android.view.View;

import app.page.PassportBaseActivity;

public final class SendMsgBackClickListener implements View.OnClickListener {

    public final SendMsgVerifyDialog owner;

    public SendMsgBackClickListener(SendMsgVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        SendMsgVerifyDialog holder = this.owner;
        holder.dialog.dismiss();
        if (holder.isSecurityPage()) {
            PassportBaseActivity activity = holder.activity;
            new SecurityVerifyDialog(activity).dialog.show();
        }
    }
}

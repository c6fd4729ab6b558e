/*
 * Close-button handler for SendMsgVerifyDialog; dismissing runs the dialog's dismiss listener,
 * which stops the timer, closes the countdown and clears cachedPhone.
 */
package app.passport.padverify;

import android.view.View;

public final class SendMsgCloseClickListener implements View.OnClickListener {

    public final SendMsgVerifyDialog owner;

    public SendMsgCloseClickListener(SendMsgVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        SendMsgVerifyDialog holder = this.owner;
        holder.dialog.dismiss();
    }
}

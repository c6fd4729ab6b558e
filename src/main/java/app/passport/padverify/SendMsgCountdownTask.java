/*
 * Timer task, scheduled by SendMsgClickListener every 2 seconds, that polls the server about a
 * sent SMS for its SendMsgVerifyDialog. Each run increments resendCount. Runs 1 to 15 each send
 * one request, checkUpSmsStatus2 or verifyCenterVerify depending on isInspect. The 16th run posts
 * message 1 to the dialog's handler and cancels the task.
 */
package app.passport.padverify;

import android.os.Message;

import java.util.TimerTask;

import app.account.ParamsEncrypt;
import app.common.Logger2;
import app.math.PlayerClickListener;
import passport.module.PassportRequests;

public final class SendMsgCountdownTask extends TimerTask
{
    public final SendMsgVerifyDialog presenter;
    
    public SendMsgCountdownTask(final SendMsgVerifyDialog presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void run() {
        final SendMsgVerifyDialog presenter = this.presenter;
        ++presenter.resendCount;
        // At a 2000 ms period, the stop path is reached about 30 seconds after the click. Clearing
        // isChecking lets this block run only once and lets a new click start polling again.
        if (presenter.resendCount > 15) {
            if (presenter.isChecking) {
                final Message message = new Message();
                message.what = 1;
                presenter.handler.sendMessage(message);
                this.cancel();
                presenter.isChecking = false;
                Logger2.log("PadSendMsgVerifyDialog", "check message finish");
            }
        }
        else {
            Logger2.log("PadSendMsgVerifyDialog", "check message");
            // Outside inspect mode, the request carries the vcode type as text, the phone number
            // after ParamsEncrypt.rsaEncrypt, the area code and upToken; PlayerClickListener
            // receives the reply.
            if (!presenter.isInspect) {
                PassportRequests.checkUpSmsStatus2(new StringBuilder().append(presenter.getVcodeType(false)).toString(), ParamsEncrypt.rsaEncrypt(presenter.phoneNumber), presenter.areaCode, presenter.upToken, new PlayerClickListener(presenter));
                return;
            }
            // In inspect mode, a request goes out only while the dialog is visible, and
            // MsgVerifyCallback handles the reply.
            if (presenter.isDialogShowing()) {
                PassportRequests.verifyCenterVerify(ParamsEncrypt.rsaEncrypt(presenter.phoneNumber), new MsgVerifyCallback(presenter));
            }
        }
    }
}

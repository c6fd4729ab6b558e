package login;

import android.os.Message;

import java.util.TimerTask;

import app.common.Logger2;
import passport.module.PassportRequests;

/**
 * Poll task for LoginVipSecondVerifyPage, run on the timer thread: the twin of MessageCheckTask.
 * Runs 1 to 15 query the upstream SMS status with the page's upToken (request type 43, the one
 * the page asks the SMS info with); DualResultCallback mode 0 takes the answer. The first later
 * run, if still polling, posts what = 1 and cancels itself.
 */
public final class MessageCheckTask2 extends TimerTask {

    public final LoginVipSecondVerifyPage page;

    public MessageCheckTask2(LoginVipSecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.pollCount++;

        if (page.pollCount > 15) {
            if (page.polling) {
                Message message = new Message();
                message.what = 1;
                page.resultHandler.sendMessage(message);
                cancel();
                page.polling = false;
                Logger2.log("LoginVipSecondVerifyPageNew", "check message finish");
            }
        } else {
            Logger2.log("LoginVipSecondVerifyPageNew", "check message");
            PassportRequests.checkUpSmsStatus2("43", "", "", page.upToken, new DualResultCallback(page, 0));
        }
    }
}

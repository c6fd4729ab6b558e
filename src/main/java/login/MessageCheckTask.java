/*
 * Timer task that polls the upstream SMS status for a SecondVerifyPage. Each run increments
 * countDownTick before testing it, so runs 1 to 15 each send a check with the page's request type
 * and upToken to ShareDataCallback. On run 16, if the page is still counting down, the task posts
 * message what 1 to smsHandler, cancels itself and clears countingDown.
 */
package login;

import android.os.Message;

import java.util.TimerTask;

import app.common.Logger2;
import passport.module.PassportRequests;

public final class MessageCheckTask extends TimerTask {

    public final SecondVerifyPage page;

    public MessageCheckTask(SecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.countDownTick++;

        if (page.countDownTick > 15) {
            if (page.countingDown) {
                Message message = new Message();
                message.what = 1;
                page.smsHandler.sendMessage(message);
                cancel();
                page.countingDown = false;
                Logger2.info("UniversalSecondVerifyPage", "check message finish");
            }
        } else {
            Logger2.info("UniversalSecondVerifyPage", "check message");
            String rType = "" + page.getRequestType();
            PassportRequests.checkUpSmsStatus2(rType, "", "", page.upToken, new ShareDataCallback(page));
        }
    }
}

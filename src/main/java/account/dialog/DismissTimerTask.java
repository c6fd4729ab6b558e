/*
 * Timer-thread tick for CountdownDialog that posts 0 to redraw or -1 to dismiss to the dialog's
 * handler.
 */
package account.dialog;

import android.app.Activity;

import java.util.TimerTask;

public final class DismissTimerTask extends TimerTask {
    public final CountdownDialog countdown;

    public DismissTimerTask(CountdownDialog countdown) {
        super();
        this.countdown = countdown;
    }

    @Override
    public void run() {
        // Activity 已关闭时停止计时
        if (countdown.context == null || ((Activity) countdown.context).isFinishing()) {
            // The dialog's context must be an Activity, or the cast fails.
            cancel();
            return;
        }

        // The old value is compared: from 1, a run redraws showing 0, and the next run finds 0 and
        // dismisses.
        if (countdown.remainingSeconds-- <= 0) {
            countdown.handler.sendEmptyMessage(-1);
            cancel();
        } else {
            countdown.handler.sendEmptyMessage(0);
        }
    }
}

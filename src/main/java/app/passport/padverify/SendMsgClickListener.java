/*
 * Click handler that starts polling for the SMS status. It disables the send button, shows the
 * countdown and schedules a SendMsgCountdownTask on the dialog's timer at once and then every 2000
 * ms.
 */
package app.passport.padverify;

import android.view.View;

public final class SendMsgClickListener implements View.OnClickListener
{
    public final SendMsgVerifyDialog presenter;
    
    public SendMsgClickListener(final SendMsgVerifyDialog presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        final SendMsgVerifyDialog presenter = this.presenter;
        presenter.sendButton.setClickable(false);
        // isChecking keeps a second task from starting, but the button is made unclickable either
        // way. resendCount is reset because the task stops after 15 runs.
        if (!presenter.isChecking) {
            presenter.countdownHelper.show();
            presenter.resendCount = 0;
            presenter.countdownTask = new SendMsgCountdownTask(presenter);
            presenter.isChecking = true;
            presenter.timer.schedule(presenter.countdownTask, 0L, 2000L);
        }
    }
}

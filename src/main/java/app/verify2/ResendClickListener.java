/*
 * Click handler that clears the code input for another attempt. It sends a pingback tagged with
 * the event when there is one, moves focus to the first block and blanks every block. It then
 * turns on the error state, which a posted runnable later turns off.
 */
package app.verify2;

import android.view.View;
import android.widget.TextView;

import app.login.lite.SmsCodeInputView;
import app.passport.login.PingbackUtils;

public final class ResendClickListener implements View.OnClickListener {
    public final EmailCodeVerifyFragment fragment;
    public final String eventTag;

    public ResendClickListener(EmailCodeVerifyFragment fragment, String eventTag) {
        this.fragment = fragment;
        this.eventTag = eventTag;
    }

    @Override
    public void onClick(View v) {
        EmailCodeVerifyFragment fragment = this.fragment;
        String eventTag = this.eventTag;
        // A null eventTag skips the pingback. VcodeCallback passes the server's response code
        // here.
        if (eventTag != null) {
            PingbackUtils.sendPsprtPingback(fragment.getRpage(), false, eventTag, "1/1");
        }
        SmsCodeInputView inputView = fragment.inputViews;
        // Index resets before focus so the first block takes it; isErrorState stays set until
        // clearErrorRunnable runs 650 ms later.
        inputView.currentIndex = 0;
        inputView.currentBlock().requestFocus();
        for (TextView block : inputView.codeBlocks) {
            block.setText(null);
        }
        inputView.isErrorState = true;
        inputView.errorHandler.postDelayed(inputView.clearErrorRunnable, 650);
    }
}

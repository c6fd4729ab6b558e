/*
 * Focuses the email-code page's current code block and shows the soft keyboard. The page posts it
 * 100 ms after its view is created, once inputViews exists.
 */
package app.verify2;

import android.widget.EditText;

import login.match.AccountViewUtils;

public final class FocusInputRunnable implements Runnable {
    public final EmailCodeVerifyFragment owner;

    public FocusInputRunnable(EmailCodeVerifyFragment emailCodeVerifyFragment) {
        this.owner = emailCodeVerifyFragment;
    }

    @Override
    public final void run() {
        EmailCodeVerifyFragment emailCodeVerifyFragment = this.owner;
        EditText editText = emailCodeVerifyFragment.inputViews.currentBlock();
        AccountViewUtils.focusAndShowSoftInput(emailCodeVerifyFragment.activity, editText);
    }
}

/*
 * Moves focus to the SMS login fragment's phone field and shows the soft keyboard through
 * AccountViewUtils, using the fragment's activity. It reads both fields when it runs, not when it
 * is built.
 */
package app.login.lite;

import android.widget.EditText;

import login.match.AccountViewUtils;

public final class FocusInputRunnable implements Runnable {
    public final SmsLoginFragment fragment;

    public FocusInputRunnable(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SmsLoginFragment fragment = this.fragment;
        EditText phoneEdit = fragment.phoneEdit;
        AccountViewUtils.focusAndShowSoftInput(fragment.activity, phoneEdit);
    }
}

/*
 * Resets sessionCount in the LoginState singleton to 0, then opens the phone account page with
 * action 16, using VerificationPhoneActivity as the context.
 */
package app.dialog;

import android.view.View;

import login.match.AccountViewUtils;
import app.login4.LoginState;

import org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity;

public final class VerifyPhoneClickListener implements View.OnClickListener {
    public final VerificationPhoneActivity activity;

    public VerifyPhoneClickListener(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginState.SingletonHolder.INSTANCE.sessionCount = 0;
        AccountViewUtils.startPhoneAccountActivity(this.activity, 16, null);
    }
}

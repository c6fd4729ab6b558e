/*
 * Handles the resend link on the mail-sent page. It logs a pingback, shows loading and asks
 * PassportRequests to send the verification mail again to the account nickname. A VerifyCallback
 * reports the result back to the same page, and the 60-second countdown restarts at once without
 * waiting for the response.
 */
package account.modifypwd;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import passport.account2.AccountManager;
import passport.module.PassportRequests;

public final class ResendClickListener implements View.OnClickListener {
    public final ModifyPwdSentFragment fragment;

    public ResendClickListener(ModifyPwdSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("iv_resent", fragment.getRpage());
        ModifyPwdSentFragment f = this.fragment;
        PageActivity activity = f.activity;

        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);

        AccountManager account = AccountManager.getInstance();
        PassportRequests.sendVerifyEmail2(account.nickname, new VerifyCallback(f));
        // The restart happens before the result arrives; VerifyCallback.onFailed restarts the
        // countdown again on failure.
        f.startCountdown();
    }
}

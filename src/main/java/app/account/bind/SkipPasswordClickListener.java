/*
 * Marks the set-password page as skipped, sends the skip pingback, then dispatches the activity's
 * back handling. If that reaches SetPasswordUi.handleKeyEvent, the skipped flag stops its
 * psprt_back pingback.
 */
package app.account.bind;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class SkipPasswordClickListener implements View.OnClickListener {

    public final SetPasswordUi ui;

    public SkipPasswordClickListener(SetPasswordUi setPasswordUi) {
        this.ui = setPasswordUi;
    }

    @Override
    public final void onClick(View view) {
        SetPasswordUi setPasswordUi = this.ui;
        PingbackUtils.sendPassportPingback("skipsetpwd", setPasswordUi.getRpage());
        setPasswordUi.skipped = true;
        setPasswordUi.activity.dispatchBack();
    }
}

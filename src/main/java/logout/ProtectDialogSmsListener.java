/*
 * Handles the SMS button of showLoginProtectSmsDialog. It records a login success under reason,
 * then dispatches page action 6104 on the activity with both flags false and no bundle.
 */
package logout;

import android.view.View;

import app.page.PassportBaseActivity;
import app.passport.trace.LoginStatistics;

public final class ProtectDialogSmsListener implements View.OnClickListener {
    public final String reason;
    public final PassportBaseActivity activity;

    public ProtectDialogSmsListener(PassportBaseActivity passportBaseActivity, String str) {
        this.reason = str;
        this.activity = passportBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginStatistics.sendLoginSuccess(this.reason);
        this.activity.dispatchPageAction(6104, false, false, null);
    }
}

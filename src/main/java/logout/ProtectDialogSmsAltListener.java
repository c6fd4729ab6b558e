/*
 * Handles the SMS button of showLoginProtectDialog. It records a login success under reason, then
 * calls the activity's onExtraReady with false and a null bundle.
 */
package logout;

import android.view.View;

import app.page.PassportBaseActivity;
import app.passport.trace.LoginStatistics;

public final class ProtectDialogSmsAltListener implements View.OnClickListener {
    public final String reason;
    public final PassportBaseActivity activity;

    public ProtectDialogSmsAltListener(PassportBaseActivity passportBaseActivity, String str) {
        this.reason = str;
        this.activity = passportBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginStatistics.sendLoginSuccess(this.reason);
        this.activity.onExtraReady(false, null);
    }
}

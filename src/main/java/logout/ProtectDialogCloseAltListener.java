/*
 * Handles the close button of showLoginProtectDialog. finishActivity runs first, so the page
 * closes only when finishOnClose is set; then a login cancel is recorded under reason.
 */
package logout;

import android.view.View;

import app.page.PassportBaseActivity;
import app.passport.trace.LoginStatistics;

public final class ProtectDialogCloseAltListener implements View.OnClickListener {
    public final PassportBaseActivity activity;
    public final String reason;

    public ProtectDialogCloseAltListener(PassportBaseActivity passportBaseActivity, String str) {
        this.activity = passportBaseActivity;
        this.reason = str;
    }

    @Override
    public final void onClick(View view) {
        PassportHelper.finishActivity(this.activity);
        LoginStatistics.sendLoginCancel(this.reason);
    }
}

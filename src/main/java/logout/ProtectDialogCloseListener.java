/*
 * Handles the close button of showLoginProtectSmsDialog. It finishes the activity when the shared
 * finishOnClose flag allows, then records a login cancel with the stored reason.
 */
package logout;

import android.view.View;

import app.page.PassportBaseActivity;
import app.passport.trace.LoginStatistics;

public final class ProtectDialogCloseListener implements View.OnClickListener {
    public final PassportBaseActivity activity;
    public final String reason;

    public ProtectDialogCloseListener(PassportBaseActivity passportBaseActivity, String str) {
        this.activity = passportBaseActivity;
        this.reason = str;
    }

    @Override
    public final void onClick(View view) {
        PassportHelper.finishActivity(this.activity);
        LoginStatistics.sendLoginCancel(this.reason);
    }
}

/*
 * Runs when the dialog that BindPhoneCallback shows for code P00183 is dismissed. It hands that
 * callback's PhoneVerifyHelper and the activity to PhoneVerifyHelper.finishOrReturnToLogin.
 */
package passport.verify;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

public final class UnbindDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Only its loginHelper field is read.
     */
    public final BindPhoneCallback bindHelper;
    public final PassportBaseActivity activity;

    public UnbindDismissListener(BindPhoneCallback of, PassportBaseActivity activity) {
        this.bindHelper = of;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportBaseActivity activity = this.activity;
        PhoneVerifyHelper.finishOrReturnToLogin(bindHelper.loginHelper, activity);
    }
}

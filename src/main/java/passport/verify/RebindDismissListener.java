/*
 * Runs when the failure dialog shown by UnbindCallback is dismissed. It hands the parent's
 * PhoneVerifyHelper and the activity to PhoneVerifyHelper.finishOrReturnToLogin.
 */
package passport.verify;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

public final class RebindDismissListener implements DialogInterface.OnDismissListener
{

    /**
     * Only its loginHelper field is read.
     */
    public final UnbindCallback parent;

    public final PassportBaseActivity activity;

    public RebindDismissListener(UnbindCallback of, PassportBaseActivity passportBaseActivity)
    {
        parent = of;
        activity = passportBaseActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        PhoneVerifyHelper.finishOrReturnToLogin(parent.loginHelper, activity);
    }
}

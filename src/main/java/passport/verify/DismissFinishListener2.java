/*
 * Dialog dismiss listener that, once SwitchLoginCallback's failure dialog closes, passes that
 * callback's helper and the activity to PhoneVerifyHelper.finishOrReturnToLogin, which returns to
 * password login or finishes the activity.
 */
package passport.verify;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

public final class DismissFinishListener2 implements DialogInterface.OnDismissListener {
    public final SwitchLoginCallback owner;
    public final PassportBaseActivity activity;

    public DismissFinishListener2(SwitchLoginCallback owner, PassportBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PhoneVerifyHelper.finishOrReturnToLogin(this.owner.owner, this.activity);
    }
}

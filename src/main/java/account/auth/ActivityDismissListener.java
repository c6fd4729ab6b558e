/*
 * Dialog dismiss hook for AuthorizationActivity: when the dialog closes, control goes back to the
 * activity's checkAppHasAnotherActivity, as with the tip dialogs opened by AuthFrequentCallback.
 */
package account.auth;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final AuthorizationActivity activity;

    public ActivityDismissListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        int defaultAction = AuthorizationActivity.DEFAULT_CALL_ACTION;
        this.activity.checkAppHasAnotherActivity();
    }
}

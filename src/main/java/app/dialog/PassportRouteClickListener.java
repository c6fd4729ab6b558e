/*
 * Button handler that dismisses the dialog, turns SwitchLoginHelper.enabled off if it was on, and
 * routes to the passport page with actionid 43 and rpage "exemptDialog", using the
 * DialogAfterLoginActivity as the launch context.
 */
package app.dialog;

import android.content.DialogInterface;

import app.passport.login.SwitchLoginHelper;
import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class PassportRouteClickListener implements DialogInterface.OnClickListener {
    public final DialogAfterLoginActivity activity;

    public PassportRouteClickListener(DialogAfterLoginActivity dialogAfterLoginActivity) {
        this.activity = dialogAfterLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is reset before routing, so it already reads false when the passport page
        // opens.
        if (SwitchLoginHelper.enabled) {
            SwitchLoginHelper.enabled = false;
        }
        QYIntent qYIntent = new QYIntent("iqiyi://router/passport");
        qYIntent.withParams("actionid", 43);
        qYIntent.withParams("rpage", "exemptDialog");
        ActivityRouter.getInstance().start(this.activity, qYIntent);
    }
}

/*
 * Click handler for an AuthorizationActivity button. It cancels the pending module request, then
 * branches on the activity's callAction to send pingbacks or launch Zalvofen, and finally closes
 * the activity.
 */
package account.auth;

import android.view.View;

import zalvofen.ZalvofenLauncher;
import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public final class AuthButtonClickListener implements View.OnClickListener {
    public final AuthorizationActivity activity;

    public AuthButtonClickListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int defaultAction = AuthorizationActivity.DEFAULT_CALL_ACTION;
        AuthorizationActivity authorizationActivity = this.activity;
        // Cancel is sent before any branch, so the module is told for every callAction, including
        // the early-return case.
        authorizationActivity.sendCancelToModule();
        // For callAction 6 the activity decides what happens next, and finish is skipped here.
        if (authorizationActivity.callAction == 6) {
            authorizationActivity.checkAppHasAnotherActivity();
            return;
        }
        if (authorizationActivity.callAction == 3) {
            ZalvofenLauncher.launchZalvofen(authorizationActivity, null);
            PingbackUtils.sendPassportPingbackWithRseat("", "", "");
        }
        // Value 3 gets both the pingback sent above and this logout pingback.
        if (authorizationActivity.callAction == 0 || 3 == authorizationActivity.callAction) {
            PingbackUtils.sendLogoutPingback("", authorizationActivity.getPageRpage(), "", "", authorizationActivity.getLsource(), "", "");
        } else if (authorizationActivity.callAction == 4) {
            PingbackUtils.sendPassportPingback("", authorizationActivity.getPageRpage());
        }
        authorizationActivity.finish();
    }
}

/*
 * Click handler that reopens fingerprint login on the given activity. It first sends a logout
 * pingback when built with logoutOnClick.
 */
package passport.finger;

import android.view.View;

import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public final class FingerLogoutListener implements View.OnClickListener {
    public final PassportFingerLoginActivity loginActivity;
    public final boolean logoutOnClick;
    public final PassportFingerLoginActivity activity;

    public FingerLogoutListener(PassportFingerLoginActivity loginActivity, PassportFingerLoginActivity activity, boolean logoutOnClick) {
        this.loginActivity = loginActivity;
        this.logoutOnClick = logoutOnClick;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The pingback is the only step the flag controls; finger login reopens either way.
        if (logoutOnClick)  PingbackUtils.sendPassportPingbackWithRseat("logout_authfin", "logout_authfin_op", "logout_authfin");
        loginActivity.openFingerLogin(activity);
    }
}

/*
 * Sends the lost-password pingback and starts the phone account activity from the page's activity,
 * with request value 48 and no extra data.
 */
package login;

import login.match.AccountViewUtils;
import loginui.BaseLoginFragment;
import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * LostPwdClickListener
 *
 *
 * Purpose: Invoked when user interacts with the Lost Pwd hyper link.
 */
public final class LostPwdClickListener implements View.OnClickListener {

    public final BaseLoginFragment page;

    public LostPwdClickListener(BaseLoginFragment p) {
        this.page = p;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("lost_pwd", "al_fgtpwd");
        AccountViewUtils.startPhoneAccountActivity(page.activity, 48, null);
    }
}

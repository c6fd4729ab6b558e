/*
 * Handles the email-verify button on the inspection page. It always logs a click pingback first,
 * then picks an email route from the action it was built with.
 */
package account.bind;

import android.text.TextUtils;
import android.view.View;

import app.design.AuthTypeUtils;
import app.passport.login.PingbackUtils;

import passport.account2.AccountManager;

public final class EmailVerifyClickListener implements View.OnClickListener {
    public final SafetyInspectionFragment host;
    public final int action;

    public EmailVerifyClickListener(SafetyInspectionFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("modpsd_emailverify_button", "modpsd_noverify");
        // Action 9 starts a slide check first when a snatch token exists, and the host gets the
        // result under 102. With no token it sends the email code at once.
        if (action == 9) {
            String snatchToken = AccountManager.getInstance().snatchToken;
            if (!TextUtils.isEmpty(snatchToken)) {
                int styleCodeFor = AuthTypeUtils.getStyleCodeFor(this.host.verifyAction);
                this.host.startSlideVerify(this.host.activity, styleCodeFor, 102, this.host, snatchToken);
                return;
            }
            this.host.requestEmailCode(true);
            return;
        } else if (this.action == 5) {
            this.host.requestEmailCode(true);
        }
    }
}

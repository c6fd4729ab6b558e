/*
 * Handles the SMS-verify button with the same routes InspectLogicHelper uses for auth types 1, 2
 * and 4. It logs a click pingback first.
 */
package account.bind;

import android.text.TextUtils;
import android.view.View;

import app.design.AuthTypeUtils;
import app.passport.login.PingbackUtils;

import passport.account2.AccountManager;

public final class SmsVerifyClickListener implements View.OnClickListener {
    public final SafetyInspectionFragment host;
    public final int action;

    public SmsVerifyClickListener(SafetyInspectionFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int action;
        PingbackUtils.sendPassportPingback("modpsd_smsverify_button", "modpsd_noverify");
        action = this.action;
        // Action 1 sends the SMS code and shows a progress view.
        if (action == 1) {
            this.host.requestSmsCode(true);
        } else if (action == 2) {
            // Action 2 starts a slide check tagged 101 when a snatch token exists, with the host
            // as listener. With no token it sends the SMS code directly.
            String snatchToken = AccountManager.getInstance().snatchToken;
            if (!TextUtils.isEmpty(snatchToken)) {
                int styleCodeFor = AuthTypeUtils.getStyleCodeFor(this.host.verifyAction);
                this.host.startSlideVerify(this.host.activity, styleCodeFor, 101, this.host, snatchToken);
                return;
            }
            this.host.requestSmsCode(true);
        } else if (action != 4) {

        } else {
            this.host.gotoVerifyUpSms();
        }
    }
}

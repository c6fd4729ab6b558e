/*
 * Handles the SMS-verify button on the no-verify path. It shows a loading view, then runs the
 * environment check with a style code derived from the fragment's verify action.
 */
package account.bind;

import android.view.View;

import app.design.AuthTypeUtils;
import app.passport.login.PingbackUtils;

public final class SmsNoVerifyClickListener implements View.OnClickListener {
    public final SafetyInspectionFragment owner;

    public SmsNoVerifyClickListener(SafetyInspectionFragment safetyinspectionfragment) {
        super();
        owner = safetyinspectionfragment;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("modpsd_smsverify_button", "modpsd_noverify");
        owner.activity.showLoadingMessage(null, true);
        int styleCode = AuthTypeUtils.getStyleCodeFor(owner.verifyAction);
        // VerifyCallback dismisses the loading view on failure and moves on to the no-verify
        // handling on success.
        owner.presenter.checkEnvironment(owner.activity, styleCode, new VerifyCallback(owner));
    }
}

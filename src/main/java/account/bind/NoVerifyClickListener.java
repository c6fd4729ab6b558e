/*
 * Handles the no-verify button. It logs a click pingback, then passes the owner fragment to its
 * static no-verify handler, the same step VerifyCallback takes after a successful phone check.
 */
package account.bind;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class NoVerifyClickListener implements View.OnClickListener {
    public final SafetyInspectionFragment owner;

    public NoVerifyClickListener(SafetyInspectionFragment safetyinspectionfragment) {
        super();
        owner = safetyinspectionfragment;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("modpsd_noverify_button", "modpsd_noverify");
        SafetyInspectionFragment.handleNoVerifyAction(owner);
    }
}

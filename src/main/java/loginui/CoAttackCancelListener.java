/*
 * Cancel button of the CoAttack tip, which sends the CoAttack_tip_cancel pingback and then ends
 * the flow through finishLogin on PadPwdLoginFragment.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CoAttackCancelListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public CoAttackCancelListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("CoAttack_tip_cancel", "CoAttack_tip");
        loginPage.finishLogin();
    }
}

/*
 * Handles the cancel choice of the CoAttack tip: it sends an asynchronous pingback and finishes
 * the host's activity.
 */
package app.login.lite;

import android.app.Activity;
import android.view.View;

import app.passport.login.PingbackUtils;

public final class CoAttackCancelListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi host;

    public CoAttackCancelListener(AbsLitePwdLoginUi host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackAsync("CoAttack_tip_cancel", "CoAttack_tip");
        Activity activity = this.host.activity;
        activity.finish();
    }
}

/*
 * Handles a click on a CoAttack tip's cancel button: it sends a cancel pingback and then finishes
 * the parent fragment's activity, which closes the whole screen.
 */
package login;

import loginui.BaseLoginFragment;
import android.view.View;

import app.passport.login.PingbackUtils;

public final class CoAttackCancelListener implements View.OnClickListener {
    public final BaseLoginFragment parent;

    public CoAttackCancelListener(BaseLoginFragment fragment) {
        parent = fragment;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("CoAttack_tip_cancel", "CoAttack_tip");
        parent.activity.finish();
    }
}

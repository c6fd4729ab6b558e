/*
 * Handles the change-password choice of the CoAttack tip. It sends a pingback, stores a new
 * modify-password call on the account manager, and starts the phone account activity with 15 and
 * no extra data. It then turns off the shared session and clears and finishes the host.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import passport.account2.AccountManager;
import app.login5.PrefetchSession;

public final class CoAttackModifyPwdListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi host;

    public CoAttackModifyPwdListener(AbsLitePwdLoginUi host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackAsync("CoAttack_tip_chgpwd", "CoAttack_tip");
        AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
        AccountViewUtils.startPhoneAccountActivity(this.host.activity, 15, null);
        PrefetchSession.InstanceHolder.instance.isEnabled = false;
        this.host.clearAndFinish();
    }
}

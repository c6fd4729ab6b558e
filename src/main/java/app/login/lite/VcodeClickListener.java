/*
 * Leaves the SMS verify page for the up-SMS direct activity. It clears the session's pending-login
 * flag, gives the session the host activity and marks it third-party. It then starts that activity
 * with the phone, the area code and page_action_vcode 4, sends a pingback, and finally disables
 * the session.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class VcodeClickListener implements View.OnClickListener {

    public final SmsVerifySubmitFragment host;

    public VcodeClickListener(SmsVerifySubmitFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
        instance.hasPendingLogin = false;
        instance.setActivity(this.host.activity);
        instance.isThirdPartyLogin = true;
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", this.host.phoneNumber);
        bundle.putString("areaCode", this.host.areaCode);
        bundle.putInt("page_action_vcode", 4);
        AccountViewUtils.startPhoneUpSmsDirectActivity(this.host.activity, bundle);
        PingbackUtils.sendPassportPingback("duanxin_sx_ljfs", "duanxin_sx");
        instance.isEnabled = false;
    }
}

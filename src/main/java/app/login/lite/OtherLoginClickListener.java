/*
 * Switches from the SMS verify page to another login page. It sets flags on the shared session,
 * then builds arguments with the phone, the area code and the activity's guide-page settings. It
 * launches the page through the activity, then disables the session and sends a pingback.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class OtherLoginClickListener implements View.OnClickListener {
    public final SmsVerifySubmitFragment host;

    public OtherLoginClickListener(SmsVerifySubmitFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        final PrefetchSession blrInstance = PrefetchSession.InstanceHolder.instance;
        // The pending-login flag is cleared and the SMS and third-party flags are set before the
        // launch. isEnabled is turned off only after the page has been launched.
        blrInstance.hasPendingLogin = false;
        blrInstance.isSmsLogin = true;
        blrInstance.isThirdPartyLogin = true;
        SmsVerifySubmitFragment smsVerifySubmitFragment = this.host;
        final Bundle arguments = new Bundle();
        arguments.putString("phoneNumber", smsVerifySubmitFragment.phoneNumber);
        arguments.putString("areaCode", smsVerifySubmitFragment.areaCode);
        arguments.putInt("page_action_vcode", 4);
        arguments.putInt("psdk_key_page_from", 66);
        arguments.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", smsVerifySubmitFragment.activity.guideLoginByTrans);
        arguments.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", smsVerifySubmitFragment.activity.guideBgRes);
        arguments.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", smsVerifySubmitFragment.activity.guideBgUrl);
        smsVerifySubmitFragment.activity.launchPage26(false, false, arguments);
        blrInstance.isEnabled = false;
        PingbackUtils.sendPassportPingback("duanxin_sx_qt", "duanxin_sx");
    }
}

/*
 * Click handler for the dialog button that moves identity verification to another phone once SMS
 * codes are used up. It resets the shared PrefetchSession to an SMS login with no pending login.
 * It then opens the phone-change verify page with the stored phone, area code and action, and
 * sends a pingback.
 */
package account.phone;

import android.view.View;

import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;

/**
 * 验证码被用光的时候点击使用其他手机号验证身份后
 */
public final class OtherPhoneClickListener implements View.OnClickListener {

    public final PassportBaseActivity page;
    public final int pageAction;
    public final String phone;
    public final String areaCode;

    public OtherPhoneClickListener(PassportBaseActivity page, String phone, String areaCode, int pageAction) {
        this.page = page;
        this.phone = phone;
        this.areaCode = areaCode;
        this.pageAction = pageAction;
    }

    @Override
    public void onClick(View view) {
        PrefetchSession authSession = PrefetchSession.InstanceHolder.instance;
        authSession.hasPendingLogin = false;
        authSession.isSmsLogin = true;

        page.launchPhoneChangeVerify(pageAction, "", phone, areaCode, false, false, false);
        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

/*
 * Click handler for the dialog button that continues verification by SMS code after the codes run
 * out. It clears the pending-login flag of the shared PrefetchSession and starts the phone-change
 * verify page with the stored phone, area code and action. It then registers the page on the
 * session and sends the same pingback as the other-phone button.
 */
package account.phone;

import android.view.View;

import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;

/**
 * 验证码被用光的时候点击使用验证码验证身份后
 */
public final class UseUpSmsClickListener implements View.OnClickListener {

    public final PassportBaseActivity page;
    public final int pageAction;
    public final String phone;

    public final String areaCode;

    public UseUpSmsClickListener(PassportBaseActivity page, String phone, String areaCode, int pageAction) {
        this.page = page;
        this.phone = phone;
        this.areaCode = areaCode;
        this.pageAction = pageAction;
    }

    @Override
    public void onClick(View view) {
        PrefetchSession authSession = PrefetchSession.InstanceHolder.instance;
        // The pending-login flag is cleared before the verify page starts.
        authSession.hasPendingLogin = false;

        page.startPhoneChangeVerify(pageAction, "", phone, areaCode, false, false, false);
        authSession.setActivity(page);

        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}

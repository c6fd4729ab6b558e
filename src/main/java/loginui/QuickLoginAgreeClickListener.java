/*
 * Agree button that carries a token and a phone number. It ticks protocolBox when one exists, sets
 * isThirdPartyLogin and sends the agree pingback. It then calls openUpSmsDialog on
 * PadSmsLoginFragment with those two values rather than sending a code.
 */
package loginui;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import psdk.view.PCheckBox;

public final class QuickLoginAgreeClickListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;
    public final String token;
    public final String phone;
    public final PCheckBox protocolBox;

    /**
     * The constructor takes protocolBox before token and phone, which differs from the order the
     * fields are declared in.
     */
    public QuickLoginAgreeClickListener(PadSmsLoginFragment loginPage, PCheckBox protocolBox, String token, String phone) {
        this.loginPage = loginPage;
        this.protocolBox = protocolBox;
        this.token = token;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        if (protocolBox != null) {
            protocolBox.setChecked(true);
        }
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        PingbackUtils.sendPassportPingbackWithRseat("agree_quick_login", "Passport", "login_page");
        PadSmsLoginFragment.openUpSmsDialog(loginPage, token, phone);
    }
}

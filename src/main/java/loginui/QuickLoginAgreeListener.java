/*
 * Agree button on PadPwdLoginFragment. It disables the login button first, ticks the protocol box
 * when there is one and sends the agree pingback. It sets the shared isThirdPartyLogin flag before
 * calling doLogin.
 */
package loginui;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import psdk.view.PCheckBox;

public final class QuickLoginAgreeListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public QuickLoginAgreeListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        loginPage.setLoginButtonEnabled(false);
        PCheckBox protocol_checkBox = loginPage.getProtocolCheckBox();
        if (protocol_checkBox != null) {
            protocol_checkBox.setChecked(true);
        }
        PingbackUtils.sendPassportPingbackWithRseat("agree_quick_login", "Passport", "login_page");
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        loginPage.doLogin();
    }
}

/*
 * Agree button of the protocol dialog opened by LoginButtonClickListener. It ticks protocolBox
 * when one exists and sets the shared isThirdPartyLogin flag, so later button clicks skip the
 * dialog. It then sends the agree pingback and sends the SMS code with the areaCodeInput text.
 */
package loginui;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import psdk.view.PCheckBox;

public final class QuickLoginAgreeCheckListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;
    public final PCheckBox protocolBox;

    public QuickLoginAgreeCheckListener(PadSmsLoginFragment loginPage, PCheckBox protocolBox) {
        this.loginPage = loginPage;
        this.protocolBox = protocolBox;
    }

    @Override
    public final void onClick(View view) {
        if (protocolBox != null) {
            protocolBox.setChecked(true);
        }
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        PingbackUtils.sendPassportPingbackWithRseat("agree_quick_login", "Passport", "login_page");
        PadSmsLoginFragment.sendSmsCode(loginPage, String.valueOf(loginPage.areaCodeInput.getText()));
    }
}

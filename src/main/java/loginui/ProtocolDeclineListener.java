/*
 * Decline handler for the protocol prompt on PadSmsLoginFragment. It shows the
 * psdk_not_select_protocol_info bubble tip anchored on protocolBox and sends the
 * cancel_quick_login pingback. It leaves the box and the shared flags as they are.
 */
package loginui;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import psdk.view.PCheckBox;

public final class ProtocolDeclineListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;
    public final PCheckBox protocolBox;

    public ProtocolDeclineListener(PadSmsLoginFragment loginPage, PCheckBox protocolBox) {
        this.loginPage = loginPage;
        this.protocolBox = protocolBox;
    }

    @Override
    public final void onClick(View view) {
        TipHelper.showBubbleTip(loginPage.activity, protocolBox, R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPassportPingbackWithRseat("cancel_quick_login", "Passport", "login_page");
    }
}

/*
 * Click handler that shows a bubble tip on the protocol check box with the protocol-not-selected
 * message, and sends a cancel_quick_login pingback with the page's rpage. Unlike
 * AgreeQuickLoginListener, it neither ticks the box nor starts a login.
 */
package app.login.pad;

import android.view.View;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.third.PadOtherLoginView;

import app.auth.TipHelper;

import app.passport.login.PingbackUtils;

public final class ProtocolCheckClickListener implements View.OnClickListener {

    public final PadOtherLoginView loginView;

    public ProtocolCheckClickListener(PadOtherLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        PadOtherLoginView loginView = this.loginView;
        TipHelper.showBubbleTip(loginView.activity, PadOtherLoginView.getCheckBox(loginView), R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPassportPingbackWithRseat("cancel_quick_login", "Passport", loginView.activity.getPageRpage());
    }
}

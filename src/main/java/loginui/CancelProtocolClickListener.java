/*
 * On tap, shows a bubble tip saying the protocol is not selected, anchored on the pad quick-login
 * dialog's protocol check box, and logs a cancel_quick_login pingback.
 */
package loginui;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.R;

public final class CancelProtocolClickListener implements View.OnClickListener {
    public final PadNoVerifyLoginDialog owner;

    public CancelProtocolClickListener(PadNoVerifyLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The anchor comes from getProtocolCheckBox and is null unless the host is a
        // DialogLoginActivity.
        TipHelper.showBubbleTip(owner.activity, owner.getProtocolCheckBox(), R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPassportPingbackWithRseat("cancel_quick_login", "Passport", "login_page");
    }
}

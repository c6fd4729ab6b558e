/*
 * Applies the same tap handling to the pad password login fragment: a bubble tip on the protocol
 * check box saying the protocol is not selected, then the same cancel_quick_login pingback the
 * dialog variant sends.
 */
package loginui;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.R;

/**
 * 取消一键登录
 */
public final class CancelQuickLoginClickListener implements View.OnClickListener {
    public final PadPwdLoginFragment owner;

    public CancelQuickLoginClickListener(PadPwdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TipHelper.showBubbleTip(owner.activity, owner.getProtocolCheckBox(), R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPassportPingbackWithRseat("cancel_quick_login", "Passport", "login_page");
    }
}

/*
 * Handles a tap that accepts the login protocol on the pad quick-login dialog, then starts quick
 * login for the account and protocol captured when the listener was built.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.login5.PrefetchSession;

import psdk.view.PCheckBox;

/**
 * 一键登录
 */
public final class AgreeQuickLoginClickListener implements View.OnClickListener {
    public final PadNoVerifyLoginDialog owner;
    public final String account;
    public final String protocol;

    public AgreeQuickLoginClickListener(PadNoVerifyLoginDialog owner, String account, String protocol) {
        this.owner = owner;
        this.account = account;
        this.protocol = protocol;
    }

    @Override
    public final void onClick(View view) {
        PadNoVerifyLoginDialog fragment = owner;
        PCheckBox checkBox = fragment.getProtocolCheckBox();
        // getProtocolCheckBox returns null unless the host is a DialogLoginActivity, so the tick
        // is skipped there. The box is ticked before quickLogin runs, so the dialog sees the
        // protocol as accepted.
        if (checkBox != null) checkBox.setChecked(true);
        PingbackUtils.sendPassportPingbackWithRseat("agree_quick_login", "Passport", "login_page");
        // The shared PrefetchSession flag is raised before quickLogin, so that call already sees
        // it set.
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        fragment.quickLogin(account, protocol);
    }
}

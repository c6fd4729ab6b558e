/*
 * Click handler for agreeing to the protocol and logging in. It ticks the protocol check box when
 * there is one, sends an agree_quick_login pingback with the page's rpage, flags the shared
 * prefetch session as a third-party login, and then starts login for the platform key stored at
 * construction.
 */
package app.login.pad;

import android.view.View;

import org.velreren.pad.third.PadOtherLoginView;

import psdk.view.PCheckBox;

import app.login5.PrefetchSession;

import app.passport.login.PingbackUtils;

public final class AgreeQuickLoginListener implements View.OnClickListener {

    public final PadOtherLoginView loginView;
    public final String pageKey;

    public AgreeQuickLoginListener(PadOtherLoginView loginView, String pageKey) {
        this.loginView = loginView;
        this.pageKey = pageKey;
    }

    @Override
    public void onClick(View v) {
        PadOtherLoginView loginView = this.loginView;
        PCheckBox checkBox = PadOtherLoginView.getCheckBox(loginView);
        if (checkBox != null) {
            checkBox.setChecked(true);
        }
        PingbackUtils.sendPassportPingbackWithRseat("agree_quick_login", "Passport", loginView.activity.getPageRpage());
        // The flag is set before loginByPlatform, so it is already true when that login begins.
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        loginView.loginByPlatform(pageKey);
    }
}

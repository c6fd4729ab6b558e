/*
 * Handles the agree button of the protocol dialog: it ticks the host's protocol check box when one
 * exists, marks the shared session as a third-party login, then starts the host's quick login.
 */
package app.login.lite;

import android.view.View;

import psdk.view.PCheckBox;

import app.login5.PrefetchSession;

public final class AgreeClickListener implements View.OnClickListener {
    public final LiteNoValidateLoginUI host;

    public AgreeClickListener(LiteNoValidateLoginUI host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PCheckBox pCheckBox = this.host.protocolCheckBox;
        if (pCheckBox != null) {
            pCheckBox.setChecked(true);
        }
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        this.host.startQuickLogin();
    }
}

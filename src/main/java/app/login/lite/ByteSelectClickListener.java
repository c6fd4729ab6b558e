/*
 * On click, marks the shared session as a third-party login, ticks the host's protocol check box,
 * then runs the host's login with the Byte stored at construction.
 */
package app.login.lite;

import android.view.View;

import app.login5.PrefetchSession;

public final class ByteSelectClickListener implements View.OnClickListener {
    public final LiteReSnsLoginUi host;
    public final Byte areaCode;

    public ByteSelectClickListener(LiteReSnsLoginUi host, Byte b) {
        this.host = host;
        this.areaCode = b;
    }

    @Override
    public final void onClick(View view) {
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        // There is no null check here, so the check box must exist before any click arrives.
        this.host.protocolCheckBox.setChecked(true);
        LiteReSnsLoginUi.doLogin(this.host, this.areaCode);
    }
}

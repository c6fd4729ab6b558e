/*
 * Warns on the re-login UI that the protocol is not accepted. It shows a bubble tip at the
 * protocol check box, sends a pingback under the host's rpage, then shakes the re-login protocol
 * view.
 */
package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class ProtocolSubmitListener implements View.OnClickListener {
    public final LiteReSnsLoginUi host;

    public ProtocolSubmitListener(LiteReSnsLoginUi host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        TipHelper.showBubbleTip(this.host.activity, this.host.protocolCheckBox, R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPingbackSimple(this.host.rpage, "pssdkhf-xy");
        AccountViewUtils.shakeView(this.host.reLoginProtocolView);
    }
}

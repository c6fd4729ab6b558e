/*
 * Handles a login tap while the protocol is unaccepted on SmsLoginFragment2. It shows a bubble tip
 * anchored to the checkbox, sends a "pssdkhf-xy" pingback and shakes the protocol layout.
 */
package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class ProtocolRequiredClickListener implements View.OnClickListener
{
    public final SmsLoginFragment2 target;

    public ProtocolRequiredClickListener(SmsLoginFragment2 fragment)
    {
        target = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        TipHelper.showBubbleTip(target.activity, target.protocolCheckBox, R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPingbackSimple(target.getRpage(), "pssdkhf-xy");
        AccountViewUtils.shakeView(target.protocolLayout);
    }
}

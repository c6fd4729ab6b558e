/*
 * Click listener with two unrelated behaviours chosen by kind; unlike its sibling classes, the
 * constructor takes the target first and the kind second. Kind 0 shows a bubble tip with the
 * not-selected-protocol message, anchored to the mobile login fragment's checkbox, sends a
 * pingback and shakes the protocol row.
 */
package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;
import app.wechat.dialog.WithdrawMsgDialog;

public final class DispatchClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                LiteMobileLoginFragment fragment = (LiteMobileLoginFragment) target;
                TipHelper.showBubbleTip(fragment.activity,
                        fragment.protocolCheckBox, R.string.psdk_not_select_protocol_info);
                PingbackUtils.sendPingbackSimple(fragment.getRpage(), "pssdkhf-xy");
                AccountViewUtils.shakeView(fragment.protocolLayout);
                break;
            default:
                // Any other kind treats the target as a WithdrawMsgDialog: it closes the dialog
                // first, then reports FALSE to chooseListener.
                WithdrawMsgDialog dialog = (WithdrawMsgDialog) target;
                dialog.dialog.dismiss();
                dialog.chooseListener.invoke(Boolean.FALSE);
                break;
        }
    }
}

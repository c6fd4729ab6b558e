package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.wechat.dialog.GroupChatGuideDialog;
import login.match.AccountViewUtils;
import passport.verify.PhoneVerifyFragment;

/**
 * Click listener that casts its target by action code. 0 clears and finishes a password login UI,
 * 1 dismisses a group chat guide dialog, and any other value warns on a phone verify fragment that
 * the protocol is not accepted.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickDispatcher(Object subject, int methodId) {
        this.action = methodId;
        this.target = subject;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((AbsLitePwdLoginUi) this.target).clearAndFinish();
                break;
            case 1:
                ((GroupChatGuideDialog) this.target).getDialog().dismiss();
                break;
            default:
                // The warning shows a bubble tip anchored at the protocol check box and sends a
                // pingback under the fragment's rpage. It then shakes the protocol layout.
                PhoneVerifyFragment phoneVerifyFragment = (PhoneVerifyFragment) this.target;
                TipHelper.showBubbleTip(phoneVerifyFragment.activity, phoneVerifyFragment.protocolCheckBox, R.string.psdk_not_select_protocol_info);
                PingbackUtils.sendPingbackSimple(phoneVerifyFragment.getRpage(), "pssdkhf-xy");
                AccountViewUtils.shakeView(phoneVerifyFragment.protocolLayout);
                break;
        }
    }
}

/*
 * Click listener that casts its stored object by action code. 0 opens the mobile login fragment
 * from an SMS login fragment, with psdk_action set to 68. 1 hides a mix pop panel, and any other
 * value dismisses a group share dialog.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.wechat.dialog.GroupShareDialog;
import com.velreren.mixui.splitscreen.MixPopPanel;
import login.match.AccountViewUtils;

public final class ModalClickDispatcher implements View.OnClickListener
{

    public final Object v;
    public final int action;

    public ModalClickDispatcher(Object window, int methodId) {
        this.action = methodId;
        this.v = window;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LiteBaseFragment liteMobileLoginM = (SmsLoginFragment2) this.v;
                // The keyboard is hidden before the new page opens, so it does not stay up over
                // it.
                AccountViewUtils.hideSoftInputFromActivity(liteMobileLoginM.activity);
                Bundle bundle = new Bundle();
                bundle.putInt("psdk_action", 68);
                LiteMobileLoginFragment.showWithArgs(liteMobileLoginM.activity, bundle);
                break;
            case 1:
                MixPopPanel mixPopPanel = (MixPopPanel) this.v;
                final String list = MixPopPanel.MIX_TAG_ANCHOR_X;
                mixPopPanel.hide();
                break;
            default:
                ((GroupShareDialog) this.v).dialog.dismiss();
                break;
        }
    }
}

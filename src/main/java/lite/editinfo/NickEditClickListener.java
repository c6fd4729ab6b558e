/*
 * Click listener with two modes. Mode 0 only sends the nickname-edit pingback. Any other mode
 * treats target as a BindPhoneNumberUi: it shows a bubble tip anchored on its protocol checkbox,
 * sends a pingback for its current rpage and shakes its protocol layout.
 */
package lite.editinfo;

import android.view.View;

import app.auth.TipHelper;
import app.account.bind.BindPhoneNumberUi;
import app.compat2.ThemeSupportFragment;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

public final class NickEditClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast only in the non-zero mode; mode 0 never reads it.
     */
    public final ThemeSupportFragment target;

    public NickEditClickListener(ThemeSupportFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                PingbackUtils.sendPassportPingbackWithBlockAsync("click_nick_edit", "nick_edit", "profile_edit_customize");
                break;
            default:
                BindPhoneNumberUi bindPhoneNumberUi = (BindPhoneNumberUi) target;
                // The tip uses the string resource for an unselected protocol, anchored to the
                // checkbox view.
                TipHelper.showBubbleTip(bindPhoneNumberUi.activity, bindPhoneNumberUi.protocolCheckBox, R.string.psdk_not_select_protocol_info);
                PingbackUtils.sendPingbackSimple(bindPhoneNumberUi.getRpage(), "pssdkhf-xy");
                AccountViewUtils.shakeView(bindPhoneNumberUi.protocolLayout);
                break;
        }
    }
}

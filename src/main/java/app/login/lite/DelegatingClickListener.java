/*
 * Dispatches clicks on mode. Mode 0 accepts the agreement on an SMS login fragment and then
 * continues with the step chosen by action. Any other mode opens a letter entry on a like adapter,
 * passing action as the argument.
 */
package app.login.lite;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.trace.LoginHelper;

import com.iqiyi.evvolio.message.like.LikeAdapter;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SmsLoginFragment2 fragment = (SmsLoginFragment2) target;
                // The box and the shared flag are both set before the follow-up step below runs.
                fragment.protocolCheckBox.setChecked(true);
                PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
                if (fragment.isUgLogin()) {
                    LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_login_number", "agree");
                }

                // Action 1 logs in with the area code field's text, 2 forwards the click to the
                // fragment's own listener, and 3 goes to onViewClicked. Any other value only
                // accepts the agreement.
                if (action == 1) {
                    fragment.loginWithPhone(String.valueOf(fragment.areaCodeInput.getText()));
                } else if (action == 2) {
                    fragment.clickListener.onClick(view);
                } else if (action == 3) {
                    fragment.onViewClicked(view);
                }
                break;
            default:
                ((LikeAdapter) target).openLetterEntity(action);
                break;
        }

    }

    public DelegatingClickListener(Object target, int action, int mode) {
        this.mode = mode;
        this.target = target;
        this.action = action;
    }
}

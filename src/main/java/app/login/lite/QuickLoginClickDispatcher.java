/*
 * Click listener that casts its target by action code. 0 is the quick login button: it saves the
 * check box state and sends a pingback. It then starts quick login at once if the session is
 * marked third-party; otherwise it shows the protocol dialog. Any other value passes the rate from
 * the clicked view's tag to the adapter's rate panel.
 */
package app.login.lite;

import android.view.View;

import account.dialog.ToastHelper;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import lorrorio.HdrIntroAdapter;
import lorrorio.RatePanel;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class QuickLoginClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public QuickLoginClickDispatcher(Object love, int methodId) {
        this.action = methodId;
        this.target = love;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LiteNoValidateLoginUI l = (LiteNoValidateLoginUI) this.target;
                l.saveCheckBoxState();
                PingbackUtils.sendPassportPingbackWithRseat("quick_login_click", "Passport", "quick_login");
                if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
                    l.startQuickLogin();
                    return;
                } else {
                    LanviRioActivity accountActivity = l.activity;
                    // The protocol text is null when the activity is null. The dialog receives
                    // PlayerClickDispatcher action 0 and AgreeClickListener; agreeing sets the
                    // session flag and starts quick login, so later clicks skip the dialog.
                    ToastHelper.showProtocolDialog(accountActivity, accountActivity != null ? accountActivity.getString(R.string.psdk_default_protocol) : null, new PlayerClickDispatcher(l, 0), new AgreeClickListener(l), "quick_login", R.string.psdk_lite_login_protocol_dialog_agree);
                    return;
                }
            default:
                HdrIntroAdapter adapter = (HdrIntroAdapter) this.target;
                // The tag must hold an Integer; a null tag fails on unboxing.
                int rate = (Integer) view.getTag();
                RatePanel listener = adapter.listener;
                if (listener != null) {
                    listener.selectRate(rate);
                }
        }
    }
}

package app.login.lite;

import android.view.View;

import com.iqiyi.pui.lite.LiteOtherLoginView;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;

/**
 * The protocol dialog's decline button on the lite other-login view: shows the
 * protocol-not-selected bubble at the page's checkbox and sends the "pssdkhf-xy" pingback, as the
 * other lite pages do. It never starts a login.
 */
public final class OtherLoginClickListener2 implements View.OnClickListener {
    public final LiteOtherLoginView loginView;

    public OtherLoginClickListener2(LiteOtherLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onClick(View view) {
        LiteOtherLoginView loginView = this.loginView;
        TipHelper.showBubbleTip(loginView.activity, loginView.loginType.getCheckBox(), R.string.psdk_not_select_protocol_info);
        PingbackUtils.sendPingbackSimple(loginView.extra, "pssdkhf-xy");
    }
}

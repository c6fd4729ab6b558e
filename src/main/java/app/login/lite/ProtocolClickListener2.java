package app.login.lite;

import android.view.View;

import com.iqiyi.pui.lite.LiteOtherLoginView;

import app.login5.PrefetchSession;
import psdk.view.PCheckBox;

/**
 * The protocol dialog's agree button on the lite other-login view: checks the protocol box for the
 * user, then logs in with the chosen key (the lite twin of app.login.pad.AgreeQuickLoginListener).
 */
public final class ProtocolClickListener2 implements View.OnClickListener {
    public final LiteOtherLoginView loginView;
    public final String key;

    public ProtocolClickListener2(LiteOtherLoginView loginView, String key) {
        this.loginView = loginView;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        LiteOtherLoginView loginView = this.loginView;
        PCheckBox checkBox = loginView.loginType.getCheckBox();
        // A missing checkbox does not stop the login.
        if (checkBox != null) {
            checkBox.setChecked(true);
        }
        // The third-party flag is set before loginByType, so it is already true when login starts.
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        loginView.loginByType(key);
    }
}

/*
 * Disables login, ticks the protocol box and sets the shared agreement flag before calling
 * doLogin. Login therefore goes ahead with the agreement marked as accepted.
 */
package app.login.lite;

import android.view.View;

import app.login5.PrefetchSession;

public final class QrLoginClickListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi fragment;

    public QrLoginClickListener(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setLoginEnabled(false);
        this.fragment.protocolBox.setChecked(true);
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        this.fragment.doLogin();
    }
}

/*
 * Runnable that asks the mobile-login helper to prefetch a phone number for the re-login UI. It
 * acts only when the host's login type is 1 through 5, mobile login is enabled for the host
 * activity, and no prefetch is available yet. The PrefetchCallback it passes only logs on success.
 */
package app.login.lite;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;

public final class LoginStatusTask implements Runnable {
    public final LiteReSnsLoginUi host;

    public LoginStatusTask(LiteReSnsLoginUi host) {
        this.host = host;
    }

    @Override
    public final void run() {
        LiteReSnsLoginUi host = this.host;
        if (host.loginType == 1 || host.loginType == 3 || host.loginType == 2 || host.loginType == 4 || host.loginType == 5) {
            LanviRioActivity activity = host.activity;
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
            instance.getCookieValue();
            if (MobileLoginHelper.isMobileLoginEnabled(activity) && !MobileLoginHelper.isPrefetchAvailable()) {
                MobileLoginHelper.prefetchPhone(host.activity, new PrefetchCallback(), instance.getCookieValue(), true);
            }
        }
    }
}

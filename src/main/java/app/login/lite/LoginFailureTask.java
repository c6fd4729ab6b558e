package app.login.lite;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;

/**
 * Runnable that shows the login failure toast, using the host activity's application context.
 */
public final class LoginFailureTask implements Runnable {
    public final AbsLitePwdLoginUi host;

    public LoginFailureTask(AbsLitePwdLoginUi host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipHelper.showToastRes(R.string.psdk_login_failure, this.host.activity.getApplicationContext());
    }
}

/*
 * Runnable that shows the login-failure string resource as a toast, using the application context
 * of the host fragment's activity, which must be non-null when it runs.
 */
package login;

import loginui.BaseLoginFragment;
import android.content.Context;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;

public final class LoginFailureRunnable implements Runnable {

    public final BaseLoginFragment host;

    public LoginFailureRunnable(BaseLoginFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Context context = host.activity.getApplicationContext();
        TipHelper.showToastRes(R.string.psdk_login_failure, context);
    }
}

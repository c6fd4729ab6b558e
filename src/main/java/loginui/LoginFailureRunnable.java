/*
 * Runnable that shows psdk_login_failure as a toast, using the application context of the
 * PadPwdLoginFragment's activity.
 */
package loginui;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;

// 提示登录失败
public final class LoginFailureRunnable implements Runnable {
    public final PadPwdLoginFragment loginPage;

    public LoginFailureRunnable(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void run() {
        TipHelper.showToastRes(R.string.psdk_login_failure, loginPage.activity.getApplicationContext());
    }
}

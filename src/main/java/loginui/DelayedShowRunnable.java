/*
 * Runnable that hands a token to loginWithToken on the fragment held by a
 * PadPwdLoginFragment.TokenCallback. It uses its own text when PassportUtils accepts that text,
 * and falls back to the callback's token otherwise.
 */
package loginui;

import app.passport.login.PassportUtils;

/**
 * 传入的令牌无效时，改用回调中保存的令牌登录
 */
public final class DelayedShowRunnable implements Runnable {
    public final PadPwdLoginFragment.TokenCallback loginPage;
    public final String text;

    public DelayedShowRunnable(PadPwdLoginFragment.TokenCallback loginPage, String text) {
        this.loginPage = loginPage;
        this.text = text;
    }

    @Override
    public final void run() {
        if (PassportUtils.isInvalidString(text)) {
            loginPage.fragment.loginWithToken(loginPage.token);
        } else {
            loginPage.fragment.loginWithToken(text);
        }
    }
}

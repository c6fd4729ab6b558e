package app.share.presenter;

import app.common.Logger2;
import app.login5.LoginCallbackState;
import app.login5.PassportLoginManager;

/**
 * The WebView cookie sync that PassportLoginManager.loginWithCookie starts: first is the state of
 * that login (user, done callback, keep-account flag), second the manager. CookieHeaderCallback
 * reads both once the auth-cookie request answers.
 */
public final class LoginCallbackPair {
    public final LoginCallbackState first;
    public final PassportLoginManager second;

    public LoginCallbackPair(LoginCallbackState first, PassportLoginManager second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The sync failed: as loginWithCookie does for an invalid cookie, the WebView cookies are
     * cleared and the login callbacks are still sent.
     */
    public void onError(String msg) {
        Logger2.debug("PassportLoginManager", "loginWithCookie failed: " + msg);
        PassportLoginManager.Companion.clearCookies();
        second.sendLoginSuccessCallback(first.isKeepAccount(), first.getDone());
    }
}

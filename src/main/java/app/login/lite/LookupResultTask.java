/*
 * Runnable that completes a token lookup by calling the host's loginWithToken exactly once. It
 * passes the string given at construction or, when that string is invalid, the callback's fallback
 * token.
 */
package app.login.lite;

import app.passport.login.PassportUtils;

public final class LookupResultTask implements Runnable {
    public final AbsLitePwdLoginUi.TokenCallback listener;
    public final String ugcId;

    public LookupResultTask(AbsLitePwdLoginUi.TokenCallback callback, String str) {
        this.listener = callback;
        this.ugcId = str;
    }

    @Override
    public final void run() {
        String token = this.ugcId;
        // Fall back to the callback's own token when no result was delivered
        if (PassportUtils.isInvalidString(token)) {
            AbsLitePwdLoginUi.TokenCallback callback = this.listener;
            callback.host.loginWithToken(callback.fallbackToken);
            return;
        }
        this.listener.host.loginWithToken(token);
    }
}

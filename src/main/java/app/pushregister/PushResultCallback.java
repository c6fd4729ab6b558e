/*
 * Passes the result of the user-info fetch to the AuthCookieCallback. Failures forward their code
 * and message, onFailed2 becomes a network error, and success reports the stored request id.
 */
package app.pushregister;

import passport.account2.AuthCallback;

import passport.module.AuthCookieCallback;

public final class PushResultCallback implements AuthCallback {
    public final AuthCookieCallback listener;
    public final String requestId;

    public PushResultCallback(String str, AuthCookieCallback cookieCallback) {
        this.listener = cookieCallback;
        this.requestId = str;
    }

    @Override
    public final void onFailure(String str, String str2) {
        this.listener.onFailure(str, str2);
    }

    @Override
    public final void onFailed2() {
        this.listener.onNetworkError();
    }

    @Override
    public final void onSuccess() {
        this.listener.onSuccess(this.requestId);
    }
}

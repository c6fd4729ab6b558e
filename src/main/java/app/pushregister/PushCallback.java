/*
 * Handles one round of the token-login check for a request id. Four stop codes set VerifyState to
 * verifying and report the failure. Every other code posts a PushRetryTask, which calls
 * qrIsTokenLogin2 again with a new PushCallback, so polling repeats. Network errors also set
 * verifying and are reported. Success clears verifying, fetches user info, and leaves the final
 * report to PushResultCallback.
 */
package app.pushregister;

import android.os.Handler;

import app.component.VerifyState;

import app.login5.PassportLoginManager;

import passport.account2.GenericCallback;

import passport.module.AuthCookieCallback;

public final class PushCallback implements GenericCallback {
    public final AuthCookieCallback listener;
    public final String requestId;

    public PushCallback(String str, AuthCookieCallback cookieCallback) {
        this.listener = cookieCallback;
        this.requestId = str;
    }

    @Override
    public final void onFailure(String str, String str2) {
        // P01006 is not among the stop codes below, so it is reported and then still retried after
        // the delay.
        if ("P01006".equals(str)) {
            this.listener.onFailure(str, str2);
        }
        // Any other code retries after 2000 ms. If VerifyState.handler is null, polling stops
        // and the listener hears nothing.
        if (!"P00100".equals(str) && !"A00102".equals(str) && !"P01005".equals(str) && !"P01007".equals(str)) {
            Handler handler = VerifyState.handler;
            if (handler != null) {
                handler.postDelayed(new PushRetryTask(this.requestId, this.listener), 2000L);
            }
        } else {
            VerifyState.setVerifying(true);
            this.listener.onFailure(str, str2);
        }
    }

    @Override
    public final void onNetworkError() {
        VerifyState.setVerifying(true);
        this.listener.onNetworkError();
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        VerifyState.setVerifying(false);
        AuthCookieCallback auth = this.listener;
        PassportLoginManager.getInstance().fetchUserInfo(str, new PushResultCallback(str, auth));
    }
}

/*
 * Runnable that PushCallback posts to run one more token-login check for the same request id and
 * listener. Each run builds a new PushCallback, so retries can chain.
 */
package app.pushregister;

import passport.module.PassportRequests;
import passport.module.AuthCookieCallback;

public final class PushRetryTask implements Runnable {
    public final String requestId;
    public final AuthCookieCallback listener;

    public PushRetryTask(String requestId, AuthCookieCallback callback) {
        this.requestId = requestId;
        this.listener = callback;
    }

    @Override
    public final void run() {
        String str = this.requestId;
        PushCallback cCallback = new PushCallback(str, this.listener);
        PassportRequests.qrIsTokenLogin2(str, cCallback);
    }
}

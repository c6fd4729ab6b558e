/*
 * Waits for the user's confirmation result. Only when the data is the string confirm does it log
 * in with the stored auth token and the page's traceId, passing the outcome to a
 * LoginResultCallback with autoLogin set. Failure is ignored.
 */
package login;

import device.ResultCallback;
import app.account2.AccountRequests;

/**
 * Logs in with the auth token once the user has confirmed.
 */
public final class ConfirmCallback implements ResultCallback {

    public final SecondVerifyPage page;

    public final String token;

    /**
     * Used both as the login type sent with the token and as the request code of the result
     * callback.
     */
    public final int type;

    public final String source;

    public ConfirmCallback(SecondVerifyPage p,String token, int type, String source) {
        this.page = p;
        this.token = token;
        this.type = type;
        this.source = source;
    }

    @Override
    public final void onSuccess(Object data) {
        String jsonStr = (String) data;
        if ("confirm".equals(jsonStr)) {
            SecondVerifyPage p = this.page;
            String traceId = p.traceId;

            LoginResultCallback callback = new LoginResultCallback(this.type, p, true);
            AccountRequests.loginWithAuthToken(this.type, this.token, traceId, this.source, callback);
        }
    }

    @Override
    public final void onFailed(Object errorData) {

    }
}

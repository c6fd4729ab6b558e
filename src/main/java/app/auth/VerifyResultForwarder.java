/*
 * Relays a user-info fetch result to a GenericCallback: failures pass through unchanged, onFailed2
 * becomes a network error, and success passes back the string held in onCancel; onFailure and
 * onSuccess skip a null onError.
 */
package app.auth;

import passport.account2.AuthCallback;
import passport.account2.GenericCallback;

public final class VerifyResultForwarder implements AuthCallback {
    public final GenericCallback onError;
    public final String onCancel;

    public VerifyResultForwarder(String str, GenericCallback verifyTokenCallback) {
        this.onError = verifyTokenCallback;
        this.onCancel = str;
    }

    @Override
    public final void onFailure(String str, String str2) {
        if (onError != null) {
            onError.onFailure(str, str2);
        }
    }

    @Override
    public final void onFailed2() {
        onError.onNetworkError();
    }

    @Override
    public final void onSuccess() {
        if (onError != null) {
            onError.onSuccess(onCancel);
        }
    }
}

/*
 * Wraps a GenericCallback and sorts verification failures by error code. Four codes forward the
 * failure only while VerifyState is already verifying, then set that flag. Other failures post a
 * DispatchTask to VerifyState's handler, to run after 2000 ms. Success clears the flag and fetches
 * user info, and VerifyResultForwarder relays that result to onError.
 */
package app.auth;

import android.os.Handler;

import app.component.VerifyState;
import app.login5.PassportLoginManager;
import app.request.DispatchTask;
import passport.account2.GenericCallback;

public final class DelayedVerifyCallback implements GenericCallback {
    public final GenericCallback onError;
    public final String onCancel;

    public DelayedVerifyCallback(String str, GenericCallback verifyTokenCallback) {
        this.onError = verifyTokenCallback;
        this.onCancel = str;
    }

    @Override
    public final void onFailure(String str, String str2) {
        if ("P01006".equals(str) && VerifyState.isVerifying) {
            onError.onFailure(str, str2);
        }
        if ("P00100".equals(str) || "A00102".equals(str) ||
                "P01005".equals(str) || "P01007".equals(str)) {
            // The first failure with one of these codes only sets the flag; a later one, while it
            // is still set, reaches onError.
            if (VerifyState.isVerifying) {
                onError.onFailure(str, str2);
            }
            VerifyState.setVerifying(true);
        } else {
            Handler handler = VerifyState.handler;
            // With no handler, the failure is dropped without notifying onError.
            if (handler != null) {
                handler.postDelayed(new DispatchTask(1,
                        onCancel, onError), 2000L);
            }
        }
    }

    @Override
    public final void onNetworkError() {
        if (VerifyState.isVerifying) {
            onError.onNetworkError();
        }
        VerifyState.setVerifying(true);
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // Cleared before the fetch, so a failure during the fetch starts from a non-verifying
        // state.
        VerifyState.setVerifying(false);
        PassportLoginManager.getInstance().fetchUserInfo(str, new VerifyResultForwarder(str, onError));
    }
}

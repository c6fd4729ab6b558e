/*
 * Forwards only auth success, as a null result, and only when callback is non-null. Both failure
 * hooks have no body, so the callback hears nothing on failure.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;
import passport.account2.AuthCallback;

public final class PhoneBindCallback implements AuthCallback {
    public final Callback callback;

    public PhoneBindCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onFailure(String code, String message) {
    }

    @Override
    public final void onFailed2() {
    }
}

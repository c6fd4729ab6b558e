/*
 * Routes Result2 listener outcomes to the callback held by a BindCallback2. Paired errors pass
 * their code and message through, a page error reports the fixed code P00807 with the stored
 * message, and success refreshes the user from the redirect URI.
 */
package passport.account2;

import app.model7.Result2;
import app.passport.util.PassportManager;

public final class PhoneLoginCallback implements Result2.ResultListener2 {
    public final AccountManager.BindCallback2 holder;
    public final String message;

    public PhoneLoginCallback(AccountManager.BindCallback2 holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onPair(String errorCode, String errorMsg) {
        if (holder.callback != null) holder.callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onError(String page) {
        if (holder.callback != null) holder.callback.onFailure("P00807", message);
    }

    @Override
    public void onSuccess(String redirectUri) {
        PassportManager.refreshUser(redirectUri, holder.callback, false);
    }
}

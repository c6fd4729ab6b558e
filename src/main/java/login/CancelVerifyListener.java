/*
 * Runs when a verification dialog closes: any pending register callback in the shared login state
 * is failed with "noverify" and cleared, then the owning page's activity is finished.
 */
package login;

import android.content.DialogInterface;

import org.velreren.video.module.icommunication.Callback;

import app.login4.LoginState;

public final class CancelVerifyListener implements DialogInterface.OnDismissListener {
    public final ReviewLoginCallback owner;

    public CancelVerifyListener(ReviewLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        Callback<String> callback = loginState.registerCallback;
        if (callback != null) {
            callback.onFail("noverify");
            // Cleared so the same callback cannot be failed a second time.
            loginState.registerCallback = null;
        }
        owner.page.activity.finish();
    }
}

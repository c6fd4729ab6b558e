/*
 * Handles the reply to the verify-center init started by AccountSubmitCallback. A reply with id
 * A00000 first stores a snatch token in AccountManager and clears the auth token. Any other reply,
 * and a failed request, skips that step. Every path then calls
 * PhoneVerifyController.dispatchVcodeResult with the stored owner and action callback.
 */
package app.login3;

import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import device.ResultCallback;
import passport.account2.AccountManager;
import passport.verify.ActionCallback;

public final class VcodeRequestCallback implements ResultCallback {
    public final PhoneVerifyController owner;
    public final ActionCallback callback;

    public VcodeRequestCallback(PhoneVerifyController owner, ActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object obj) {
        // A failed request still dispatches, so the auth-type switch runs with whatever snatch
        // token is already stored.
        PhoneVerifyController.dispatchVcodeResult(this.owner, this.callback);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The reply must be an AccountInfo2; any other type throws ClassCastException.
        AccountInfo2 accountInfo = (AccountInfo2) obj;
        boolean equals = "A00000".equals(accountInfo.id);
        ActionCallback actionCallback = this.callback;
        PhoneVerifyController controller = this.owner;
        if (equals) {
            AccountManager.getInstance();
            LoginState instance = LoginState.SingletonHolder.INSTANCE;
            CheckEnvResult checkEnv = PrefetchSession.InstanceHolder.instance.authListener;
            if (checkEnv != null) {
                // Level 2 with auth type 3 takes the token from the avatar field, while every
                // other case, including no CheckEnvResult, uses the phone field. Example: level 2
                // with type 9 stores the phone value.
                if (checkEnv.level == 2 && checkEnv.authType == 3) {
                    AccountManager.getInstance().setSnatchTokenValue(accountInfo.avatar);
                } else {
                    AccountManager.getInstance().setSnatchTokenValue(accountInfo.phone);
                }
            } else {
                AccountManager.getInstance().setSnatchTokenValue(accountInfo.phone);
            }
            AccountManager.getInstance();
            AccountManager.setAuthToken(null);
            // The token must be stored before this dispatch, since dispatchVcodeResult reads
            // snatchToken for types 2, 3 and 9.
            PhoneVerifyController.dispatchVcodeResult(controller, actionCallback);
        } else {
            PhoneVerifyController.dispatchVcodeResult(controller, actionCallback);
        }
    }
}

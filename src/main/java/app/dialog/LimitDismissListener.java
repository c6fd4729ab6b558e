/*
 * When the bind-phone limit dialog closes, reports a limit failure to any pending register
 * callback and finishes the activity held by the owning request callback.
 */
package app.dialog;

import android.content.DialogInterface;

import app.login4.LoginState;

public final class LimitDismissListener implements DialogInterface.OnDismissListener {
    public final MsgDialogRequestCallback parent;

    public LimitDismissListener(MsgDialogRequestCallback msgDialogRequestCallback) {
        this.parent = msgDialogRequestCallback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The callback is cleared right after onFail, so a later dismiss cannot report the failure
        // a second time.
        if (loginState.registerCallback != null) {
            loginState.registerCallback.onFail("limit");
            loginState.registerCallback = null;
        }
        // The activity finishes even when no register callback was pending.
        this.parent.activity.finish();
    }
}

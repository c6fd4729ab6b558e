/*
 * When the dialog is dismissed, finishes the DialogAfterLoginActivity unconditionally. It also
 * sets isSmsLogin on the shared LoginState singleton to false, so the flag reads false once this
 * dialog closes.
 */
package app.dialog;

import android.content.DialogInterface;

import app.login4.LoginState;
import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final DialogAfterLoginActivity activity;

    public FinishOnDismissListener(DialogAfterLoginActivity dialogAfterLoginActivity) {
        this.activity = dialogAfterLoginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.finish();
        LoginState.SingletonHolder.INSTANCE.isSmsLogin = false;
    }
}

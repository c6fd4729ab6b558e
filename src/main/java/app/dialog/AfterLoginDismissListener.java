/*
 * When the dialog shown by DialogAfterLoginActivity is dismissed, finishes that activity and
 * decrements the shared LogoutPopManager.vipPopInfo.cacheNum counter.
 */
package app.dialog;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity;

public final class AfterLoginDismissListener implements DialogInterface.OnDismissListener {
    public final DialogAfterLoginActivity activity;

    public AfterLoginDismissListener(DialogAfterLoginActivity dialogAfterLoginActivity) {
        this.activity = dialogAfterLoginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The isFinishing check avoids finishing an activity that is already closing; the counter
        // decrement runs either way.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
        LogoutPopManager.vipPopInfo.cacheNum--;
    }
}

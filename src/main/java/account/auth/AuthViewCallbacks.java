/*
 * AuthCallback for AuthorizationActivity. Success finishes the activity. onFailed2 only shows a
 * network-error toast and keeps the activity open. onFailure shows the sign-in failed dialog with
 * the server message and finishes the activity when that dialog is dismissed.
 */
package account.auth;

import account.dialog.DialogUtils;

import android.content.DialogInterface;

import com.iqiyi.psdk.exui.R;

import passport.account2.AuthCallback;
import app.passport.util.PassportManager;
import app.auth.TipHelper;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public final class AuthViewCallbacks implements AuthCallback {
    public final AuthorizationActivity activity;

    public AuthViewCallbacks(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // passport.account2.AuthCallback
    public void onFailed2() {
        TipHelper.showToastRes(R.string.psdk_net_err, PassportManager.getAppContext());
    }

    @Override // passport.account2.AuthCallback
    public void onSuccess() {
        this.activity.finish();
    }

    @Override // passport.account2.AuthCallback
    public void onFailure(String code, final String msg) {
        // The code is never shown to the user; only msg reaches the dialog. Closing the dialog in
        // any way finishes the activity.
        DialogUtils.showSignInFailedAndLog(this.activity, msg, new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog) {
                AuthViewCallbacks.this.activity.finish();
            }
        });
    }
}

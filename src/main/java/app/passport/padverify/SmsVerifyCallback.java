/*
 * Handles the outcome of an SMS verification for a SendMsgVerifyDialog, and each branch does
 * nothing once that dialog is no longer showing. Success refreshes the user with the returned
 * token through VerifyLoginCallback. A failure dismisses loading and may record a failed login. It
 * then shows a sign-in failure dialog, defers to LoginVerifyHandler, or shows the message and
 * closes.
 */
package app.passport.padverify;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.passport.trace.LoginStatistics;
import account.dialog.DialogUtils;
import app.verify2.LoginVerifyHandler;
import passport.account2.BoolCallback;

public final class SmsVerifyCallback implements BoolCallback {
    public final SendMsgVerifyDialog owner;
    public final String scene;

    public SmsVerifyCallback(SendMsgVerifyDialog owner, String scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @Override
    public final void onResult(String accessToken, boolean isNewDevice) {
        final SendMsgVerifyDialog dialog = owner;
        if (!dialog.isDialogShowing()) {
            return;
        }
        // pageAction 1 with a device that is not new sends the ar_alreadyreg pingback.
        if (dialog.pageAction == 1
            && !isNewDevice) {
            PingbackUtils.sendPingbackUrl("ar_alreadyreg");
        }
        // A non-empty scene marks the login as upsms, and isNewDevice is passed both to the
        // callback and to refreshUser.
        final boolean isUpsmsLogin = !PassportUtils.isInvalidString(scene);
        PassportManager.refreshUser(accessToken, new VerifyLoginCallback(dialog, isUpsmsLogin, isNewDevice), isNewDevice);
    }

    @Override
    public final void onFailure(String code, String msg) {
        final SendMsgVerifyDialog dialog = owner;
        final PassportBaseActivity activity = dialog.activity;
        if (!dialog.isDialogShowing()) {
            return;
        }
        activity.dismissLoading();
        if (PassportUtils.isInvalidString(scene)) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
        // P00180 and P00182 show a sign-in failure dialog whose dismissal also closes the verify
        // dialog; no further handling runs.
        if ("P00180".equals(code) || "P00182".equals(code)) {
            DialogUtils.showSignInFailedDialog(activity, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SmsVerifyCallback.this.owner.dialog.dismiss();
                }
            });
            return;
        }
        LoginVerifyHandler autoVerifyHelper = new LoginVerifyHandler(activity);
        // When LoginVerifyHandler does not handle the code, the message is shown and the verify
        // dialog closes; when it does, the verify dialog stays open.
        if (!autoVerifyHelper.handleLoginResult(code, msg, null)) {
            SendMsgVerifyDialog.showMessage(dialog, msg);
            dialog.dialog.dismiss();
        }
    }

    @Override
    public final void onNetworkError() {
        final SendMsgVerifyDialog dialog = owner;
        if (!dialog.isDialogShowing()) {
            return;
        }
        // A network error leaves the verify dialog open, unlike the general failure path.
        dialog.activity.dismissLoading();
        SendMsgVerifyDialog.showMessage(dialog, dialog.activity.getString(R.string.psdk_tips_network_fail_and_try));
        if (PassportUtils.isInvalidString(scene)) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
    }
}

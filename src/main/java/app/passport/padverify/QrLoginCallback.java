/*
 * Turns the outcome of refreshing the user after a confirmed QR scan into changes to the dialog
 * and the page. Success and a failure with a server message both dismiss the dialog. A network
 * failure (onFailed2) only hides the loading and shows a toast, so the dialog stays open.
 */
package app.passport.padverify;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import passport.account2.AuthCallback;

/**
 * Result of refreshUser after the QR code was scanned and confirmed on the other device
 * (QrRefreshCallback). Like the SMS verify dialog's VerifyLoginCallback, nothing is touched once
 * the dialog has closed.
 */
public final class QrLoginCallback implements AuthCallback {
    public final PadScanVerifyDialog owner;

    public QrLoginCallback(PadScanVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        final PadScanVerifyDialog owner = this.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        final PassportBaseActivity activity = owner.activity;
        activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_login_success, activity);
        owner.dialog.dismiss();
        // Runs after the dialog is dismissed, so the dialog is already closed when the activity
        // handles going back.
        activity.onBackRequested();
    }

    @Override
    public final void onFailure(String code, String msg) {
        final PadScanVerifyDialog owner = this.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        final PassportBaseActivity activity = owner.activity;
        activity.dismissLoading();
        // The server's own message is shown as it stands, unlike the fixed string resources used
        // by the other two outcomes.
        ToastHelper.showMessage(activity, msg, null, "", null);
        owner.dialog.dismiss();
    }

    @Override
    public final void onFailed2() {
        final PadScanVerifyDialog owner = this.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        final PassportBaseActivity activity = owner.activity;
        activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }
}

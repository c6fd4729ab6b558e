/*
 * Receives the status of the QR login token poll. Some error codes are treated as progress rather
 * than failure: P01006 shows the scan-success view, cancels expiry and logs login begin, while
 * P01007 regenerates the code. Other errors show the timeout view or a sign-in-failed dialog, and
 * success records the login way and ends the login. Each branch except the login-way record
 * returns early when the fragment is detached.
 */
package loginui;

import android.content.DialogInterface;
import android.view.View;

import org.velreren.android.video.ui.account.R;

import passport.account2.GenericCallback;
import account.dialog.DialogUtils;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.login4.LoginState;
import app.passport.trace.LoginStatistics;
import com.velreren.share.helper.IdlLibVerifier;

public final class QrLoginStatusCallback implements GenericCallback {
    public final PadQrLoginFragment owner;

    public QrLoginStatusCallback(PadQrLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        PadQrLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        if ("P01006".equals(errorCode)) {
            fragment.scanSuccessView.setVisibility(View.VISIBLE);
            // needsScan keeps this pingback to one per code until a retry or a P01007 status
            // resets it.
            if (fragment.needsScan) {
                fragment.needsScan = false;
                PingbackUtils.sendLoginEmbedPingback("36", "login_page", "Passport",
                        fragment.scanToLogin ? "QR_success_twocode" : "QR_success");
            }
            // Removing the expiry task keeps the timeout view from replacing the scan-success view
            // while the user confirms.
            fragment.handler.removeCallbacks(fragment.refreshTimeoutTask);
            // This flag is set back to false by the back-to-scan retry and by a P01007 status.
            LoginState.SingletonHolder.INSTANCE.isTimeout = true;

            LoginStatistics.sendLoginBegin(fragment.activity.getPageRpage(), "pqr");
        } else if ("P01007".equals(errorCode)) {
            fragment.needsScan = true;
            fragment.scanSuccessView.setVisibility(View.GONE);
            LoginState.SingletonHolder.INSTANCE.isTimeout = false;
            // Requests a new token, which restarts the image load, the expiry timer and polling.
            fragment.refreshQrCode();
        } else {
            // A message that isInvalidString accepts only switches to the timeout view. An invalid
            // message instead opens the sign-in-failed dialog with that message and logs a login
            // failure.
            if (!PassportUtils.isInvalidString(errorMessage)) {
                fragment.timeOutView.setVisibility(View.VISIBLE);
                fragment.scanSuccessView.setVisibility(View.GONE);
            } else {
                DialogUtils.showSignInFailedAndLog(fragment.activity, errorMessage,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialogInterface) {
                                QrLoginStatusCallback callback = QrLoginStatusCallback.this;
                                callback.owner.timeOutView.setVisibility(View.VISIBLE);
                                callback.owner.scanSuccessView.setVisibility(View.GONE);
                            }
                        });
                LoginStatistics.sendLoginFailed("login_page");
            }
        }
    }

    @Override
    public final void onNetworkError() {
        PadQrLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        LoginStatistics.sendLoginFailed("login_page");
        PassportBaseActivity activity = fragment.activity;
        // After a network error, the dialog's dismissal switches the screen to the timeout view
        // through QrDialogDismissListener.
        DialogUtils.showSignInFailedAndLog(activity, activity.getString(R.string.psdk_tips_network_fail_and_try),
                new QrDialogDismissListener(this));
    }

    @Override
    public final void onSuccess(Object result) {
        String userInfo = (String) result;
        // Runs before the isAdded check, so the login way is recorded even if the fragment has
        // been detached.
        IdlLibVerifier.setLastLoginWay("PadQrLoginFragment");
        PadQrLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        PingbackUtils.sendPingbackUrl("mbaqrlgnok");
        PassportUtils.logCancelStatus();
        // finishLogin clears the shared session flags and closes the host activity.
        fragment.finishLogin();
    }
}

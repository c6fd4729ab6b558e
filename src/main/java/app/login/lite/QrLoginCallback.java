package app.login.lite;

import android.content.DialogInterface;
import android.view.View;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import account.dialog.DialogUtils;
import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.GenericCallback;

/**
 * Handles the outcome of a QR login request for QrLoginFragment. Success records the login way,
 * sends a pingback chosen by the login source and finishes the page. Failures split by code into a
 * scanned state, an immediate refresh, or an error dialog that refreshes on dismiss. Network
 * errors show a dialog that also refreshes the code when closed.
 */
public final class QrLoginCallback implements GenericCallback {
    public final QrLoginFragment fragment;

    public QrLoginCallback(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String code, String message) {
        // Failures are ignored once the fragment is detached, because every branch touches its
        // views or activity.
        if (fragment.isAdded()) {
            // P01006 hides the progress view and shows the scan-success layout. It sends the QR
            // pingback only while needRefresh is set, marks the shared state timed out, logs a
            // login begin and stops the scheduled refresh task.
            if ("P01006".equals(code)) {
                fragment.qrProgress.setVisibility(View.GONE);
                fragment.scanSuccessLayout.setVisibility(View.VISIBLE);
                if (fragment.needRefresh) {
                    fragment.needRefresh = false;
                    PingbackUtils.sendPingbackUrl("pssdkhf-qr");
                }

                LoginState.SingletonHolder.INSTANCE.isTimeout = true;
                fragment.activity.getClass();
                LoginStatistics.sendLoginBegin("", "pqr");
                fragment.refreshHandler.removeCallbacks(fragment.refreshTask);
            } else if ("P01007".equals(code)) {
                fragment.needRefresh = true;
                LoginState.SingletonHolder.INSTANCE.isTimeout = false;
                fragment.refreshQrCode();
            } else {
                // Other codes show a failure dialog with the message, or a fixed fallback when it
                // is invalid. The code is refreshed when the dialog closes, and the failure is
                // logged.
                if (PassportUtils.isInvalidString(message)) {
                    message = "登录失败，请刷新二维码重试";
                }

                DialogUtils.showSignInFailedAndLog(fragment.activity, message, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        fragment.refreshQrCode();
                    }
                });
                LoginStatistics.sendLoginFailed("pssdkhf-qr");
            }

        }
    }

    @Override
    public final void onNetworkError() {
        LanviRioActivity activity = fragment.activity;
        DialogUtils.showSignInFailedAndLog(activity, activity.getString(R.string.psdk_tips_network_fail_and_try), new QrDismissListener(this));
        LoginStatistics.sendLoginFailed("pssdkhf-qr");
    }

    @Override
    public final void onSuccess(Object result) {
        result = (String) result;
        // The login way is recorded before the isAdded check, so it is kept even when the fragment
        // has already been detached.
        IdlLibVerifier.setLastLoginWay("LoginByQRCodeUI");
        if (fragment.isAdded()) {
            if ("al_hriskqr".equals(LoginState.SingletonHolder.INSTANCE.getLoginSource())) {
                PingbackUtils.sendPingbackUrl("al_hriskqr_lgnok");
            } else {
                PingbackUtils.sendPingbackUrl("mbaqrlgnok");
            }

            fragment.clearAndFinish();
        }

    }
}

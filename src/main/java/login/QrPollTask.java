/*
 * One poll of the QR login state for a single token, run on the fragment's handler. Until the
 * server accepts the token, every failure reschedules a new task 2 seconds later through
 * fragment.handler. Polling therefore stops once that handler is nulled or the fragment is
 * detached. Acceptance stops the handler and hands the returned uid to PassportManager.refreshUser
 * with QrLoginCallback2.
 */
package login;

import app.login4.LoginState;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.player.CallbackAdapter;
import device.ResultCallback;
import org.velreren.android.video.ui.account.R;
import passport.module.PassportRequests;

public final class QrPollTask implements Runnable {
    public final QrLoginFragment fragment;
    public final String qrToken;

    public QrPollTask(QrLoginFragment qrLoginFragment, String str) {
        this.fragment = qrLoginFragment;
        this.qrToken = str;
    }

    @Override
    public final void run() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onFailed(Object object) {
                QrLoginFragment fragment = QrPollTask.this.fragment;
                if (fragment.isAdded()) {
                    // P01006: the QR code has been scanned
                    if ((object instanceof String) && "P01006".equals(object)) {
                        // Swaps the loading view for the scan-success view and marks the scan, so
                        // getRpage reports qr_login_ok.
                        fragment.qrLoadingView.setVisibility(8);
                        fragment.scanSuccessView.setVisibility(0);
                        fragment.loginSucceeded = true;
                        if (fragment.firstPollHint) {
                            fragment.firstPollHint = false;
                            PingbackUtils.sendPingbackUrl(fragment.getRpage());
                        }
                        LoginState.SingletonHolder.INSTANCE.isTimeout = true;
                    }
                    // Any failure, scanned or not, polls again while the handler exists.
                    if (fragment.handler != null) {
                        fragment.handler.postDelayed(new QrPollTask(fragment, QrPollTask.this.qrToken), 2000L);
                    }
                }
            }

            @Override
            public final void onSuccess(Object object) {
                String uid = (String) object;
                QrLoginFragment fragment = QrPollTask.this.fragment;
                // Polling stops before the isAdded check, so a detached fragment is also left with
                // nothing scheduled.
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacksAndMessages(null);
                    fragment.handler = null;
                }
                if (!fragment.isAdded()) {
                    return;
                }
                PageActivity activity = fragment.activity;
                // QrLoginCallback2 closes this loading dialog on each outcome while the fragment
                // is added.
                activity.showLoadingMessage(activity.getString(R.string.psdk_loading_login), true);
                PassportManager.refreshUser(uid, new QrLoginCallback2(fragment), false);
            }
        };
        CallbackAdapter ca = new CallbackAdapter(callback);
        PassportRequests.qrIsTokenLogin2(this.qrToken, ca);
    }
}

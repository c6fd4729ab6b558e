/*
 * Handles one poll result for a QR token. Success carries a token that ends polling and logs the
 * user in through PassportManager.refreshUser behind a loading message. Code P01006 shows the
 * scanned panel and sets the shared timeout flag, while P01007 shows the timed-out panel and stops
 * polling. Any other failure or a network error schedules the next poll two seconds later.
 */
package app.passport.padverify;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;
import app.login4.LoginState;
import app.passport.util.PassportManager;
import passport.account2.GenericCallback;

public final class QrRefreshCallback implements GenericCallback {
    public final QrRefreshTask task;

    public QrRefreshCallback(QrRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object data) {
        final String pToken = (String) data;
        final PadScanVerifyDialog owner = task.owner;
        // Cancelled before the showing check, so a success always stops the timeout and any
        // further polls.
        owner.cancelRefresh();
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        final PassportBaseActivity activity1 = owner.activity;
        activity1.showLoadingMessage(activity1.getString(R.string.psdk_loading_login), true);
        PassportManager.refreshUser(pToken, new QrLoginCallback(owner), false);
    }

    @Override
    public final void onFailure(String code, String msg) {
        final PadScanVerifyDialog owner = task.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        if ("P01006".equals(code)) {
            owner.scanSuccessView.setVisibility(View.VISIBLE);
            task.owner.timeOutView.setVisibility(View.GONE);
            LoginState.SingletonHolder.INSTANCE.isTimeout = true;
        } else if ("P01007".equals(code)) {
            owner.scanSuccessView.setVisibility(View.GONE);
            owner.timeOutView.setVisibility(View.VISIBLE);
            owner.cancelRefresh();
            return;
        }
        // P01006 also falls through to here, so polling continues after the scanned panel appears.
        owner.scheduleRefresh(task.token);
    }

    @Override
    public final void onNetworkError() {
        final PadScanVerifyDialog owner = task.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        owner.scheduleRefresh(task.token);
    }
}

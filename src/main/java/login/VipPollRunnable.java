/*
 * Checks once whether the VIP page's QR token has been scanned. On failure it posts a new poll
 * with the same token 2 s later, as long as the page is added and has a refreshHandler. On success
 * it clears and drops that handler, shows a loading message and refreshes the user with the
 * returned id, reporting to VipLoginResultCallback.
 */
package login;

import org.velreren.android.video.ui.account.R;

import app.passport.util.PassportManager;
import app.player.CallbackAdapter;
import device.ResultCallback;
import passport.module.PassportRequests;

public final class VipPollRunnable implements Runnable {
    public final LoginVipSecondVerifyPage page;
    public final String token;

    public VipPollRunnable(LoginVipSecondVerifyPage host, String type) {
        page = host;
        token = type;
    }

    @Override
    public final void run() {
        ResultCallback callback = new ResultCallback() {
			public void onFailed(Object paramObject) {
			LoginVipSecondVerifyPage host = page;
			String token = VipPollRunnable.this.token;
            if (!host.isAdded()) {
                return;
            }
            if (host.refreshHandler != null) {
                host.refreshHandler.postDelayed(new VipPollRunnable(host, token), 2000);
            }
			}
			public void onSuccess(Object token) {
            String qipuId = (String)token;
            LoginVipSecondVerifyPage host = page;
            if (host.refreshHandler != null) {
                // removeCallbacksAndMessages(null) cancels both the pending QR refresh and any
                // queued poll, and the null handler stops later failures from rescheduling.
                host.refreshHandler.removeCallbacksAndMessages(null);
                host.refreshHandler = null;
            }
            if (!host.isAdded()) {
                return;
            }
            host.activity.showLoadingMessage(host.activity.getString(R.string.psdk_loading_login), true);
            PassportManager.refreshUser(qipuId, new VipLoginResultCallback(host), false);
			}
        };
        CallbackAdapter auth = new CallbackAdapter(callback);
        PassportRequests.qrIsTokenLogin2(token, auth);
    }
}

/*
 * Handles the result of logging in the user after the VIP QR code is scanned. onFailure and
 * onFailed2 both dismiss the loading view and show a message; onFailure also records the code and
 * message for statistics. Success records the last login way, sends a success pingback, resets the
 * page's source params and goes back.
 */
package login;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;
import app.passport.login.PingbackUtils;

public final class VipLoginResultCallback implements AuthCallback {
    public final LoginVipSecondVerifyPage page;

    public VipLoginResultCallback(LoginVipSecondVerifyPage host) {
        page = host;
    }
    @Override
    public final void onFailure(String code, String msg) {
        LoginVipSecondVerifyPage host = page;
        if (!host.isAdded()) {
            return;
        }
        host.activity.dismissLoading();
        ToastHelper.showErrorMessage(host.activity, msg, code, "start_reviewLogin", null);
        // The server code and message are recorded under the loginByAuthReal_qr tag, and a
        // separate login-failed stat is sent for the same start_reviewLogin step used in the
        // toast.
        LoginStatState.INSTANCE.recordResult(code, msg, "loginByAuthReal_qr");
        LoginStatistics.sendLoginFailed("start_reviewLogin");
    }

    @Override
    public final void onSuccess() {
        LoginVipSecondVerifyPage host = page;
        // The last login way is recorded before the isAdded check, so it is kept even if the page
        // has been detached.
        IdlLibVerifier.setLastLoginWay("LoginVipSecondVerifyPageNew");
        if (!host.isAdded()) {
            return;
        }
        PingbackUtils.sendPingbackUrl("viplgctrl_qrsuc");
        host.activity.dismissLoading();
        host.resetSourceParams();
        host.activity.onBackRequested();
    }

	@Override
	public final void onFailed2()
	{
		LoginVipSecondVerifyPage host = page;
        if (!host.isAdded()) {
            return;
        }
		host.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, host.activity);
	}
}

/*
 * Outcome handler for the user refresh that follows a confirmed QR login, which QrPollTask passes
 * to PassportManager.refreshUser. Each path first checks that the fragment is still added and
 * closes the loading dialog QrPollTask showed. It then reports the result: failure with a server
 * code, failure without one, or success, which ends by asking the activity to go back.
 */
package login;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import report.ErrorReporter;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;

public final class QrLoginCallback2 implements AuthCallback {
    public final QrLoginFragment fragment;

    public QrLoginCallback2(QrLoginFragment qrLoginFragment) {
        this.fragment = qrLoginFragment;
    }

    @Override
    public final void onFailure(String code, String failReason) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            // The server code goes into the pingback, the error message and the statistics record.
            PingbackUtils.sendPsprtPingback(this.fragment.getRpage(), false, code);
            ToastHelper.showErrorMessage(this.fragment.activity, failReason, code, this.fragment.getRpage(), null);
            LoginStatState.INSTANCE.recordResult(code, failReason, "loginByAuthReal_qr");
            LoginStatistics.sendLoginFailed(this.fragment.getRpage());
        }
    }

    @Override
    public final void onFailed2() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", this.fragment.getRpage());
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.fragment.activity);
            ErrorReporter.reportFailure(null, this.fragment.getRpage(), "loginByAuthReal_qr");
        }
    }

    @Override
    public final void onSuccess() {
        // The last login way is stored even when the fragment is already detached.
        IdlLibVerifier.setLastLoginWay(this.fragment.getPageId());
        if (this.fragment.isAdded()) {
            if (this.fragment.isSecondVerify()) {
                PingbackUtils.sendPingbackUrl("viplgctrl_qrsuc");
            }
            this.fragment.activity.dismissLoading();
            // Only one success pingback is sent. The login source al_hriskqr takes precedence over
            // the page id, and a page id matching neither name sends none.
            if ("al_hriskqr".equals(LoginState.SingletonHolder.INSTANCE.getLoginSource())) {
                PingbackUtils.sendPingbackUrl("al_hriskqr_lgnok");
            } else if ("LoginByQRCodeUI".equals(this.fragment.getPageId())) {
                PingbackUtils.sendPingbackUrl("mbaqrlgnok");
            } else if ("PhoneVerifyQRCodeUI".equals(this.fragment.getPageId())) {
                PingbackUtils.sendPingbackUrl("psprt_xsbqrok");
            }
            this.fragment.activity.onBackRequested();
        }
    }
}

/*
 * Turns the result of a phone login request into UI updates on the presenter's screen. Success
 * records the login way, sets login type 0, hides loading, signals the presenter's handler, then
 * closes or redirects and sends a success pingback. A failure with a code reports that code and
 * shows the message. A failure without a code is reported as a timeout with a generic
 * network-failure dialog. Each path returns at once if the view is detached.
 */
package app.account3;

import app.login5.PassportLoginManager;
import app.passport.login.PingbackUtils;
import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.R;

import passport.account2.AuthCallback;

public final class PhoneLoginCallback implements AuthCallback {
    public final PhoneVerifyPresenter presenter;

    public PhoneLoginCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        IdlLibVerifier.setLastLoginWay("LoginByPhoneUI");
        // This runs before closeOrRedirect, so whatever the presenter does next already sees login
        // type 0.
        PassportLoginManager.getInstance().setLoginType(0);
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PhoneVerifyPresenter.closeOrRedirect(presenter);
        PingbackUtils.sendPingbackUrl("xsb_dlcg");
    }

    @Override
    public void onFailure(String code, String message) {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPsprtPingback(((LoginView) presenter.view).getRpage2(), false, code);
        presenter.showErrorAndExit(message, code);
    }

    @Override
    public void onFailed2() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) presenter.view).getRpage2());
        presenter.showMessageDialog(((LoginView) presenter.view).getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
    }

}

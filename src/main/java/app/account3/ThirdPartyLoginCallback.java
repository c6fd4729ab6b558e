/*
 * Handles the result of a third-party login or bind on the presenter's screen. Each callback first
 * checks that the view is non-null and alive, rather than using the attachment check the other
 * callbacks use, and returns if not. Every outcome hides loading and runs the kaiping check
 * against the activity. Success shows the bind toast, then closes or redirects. Failure sends a
 * pingback with the code and shows either a dedicated sign-in-failed dialog or a general message
 * dialog. A failure without a code is treated as a timeout.
 */
package app.account3;

import account.dialog.DialogUtils;

import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.R;

import login.match.AccountViewUtils;
import passport.account2.AuthCallback;

public final class ThirdPartyLoginCallback implements AuthCallback {
    public final PhoneVerifyPresenter presenter;

    public ThirdPartyLoginCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (presenter.view == null ? true : !((LoginView) presenter.view).isViewAlive()) {
            return;
        }
        presenter.hideLoading();
        // On success the kaiping check runs before the toast and before closeOrRedirect, which may
        // leave the screen.
        AccountViewUtils.handleKaipingCheck(((LoginView) presenter.view).getActivity2());
        presenter.showToast(R.string.psdk_phone_my_account_bind_success);
        PhoneVerifyPresenter.closeOrRedirect(presenter);
    }

    @Override
    public void onFailure(String code, String message) {
        PhoneVerifyPresenter presenter = this.presenter;
        if (presenter.view == null ? true : !((LoginView) presenter.view).isViewAlive()) {
            return;
        }
        presenter.hideLoading();
        PingbackUtils.sendPsprtPingback(((LoginView) presenter.view).getRpage2(), false, code);
        AccountViewUtils.handleKaipingCheck(((LoginView) presenter.view).getActivity2());
        // The handler is signalled only on the two failure paths; success leaves it to
        // closeOrRedirect.
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        if ("P00183".equals(code)) { // this error code gets its own dialog
            DialogUtils.showSignInFailedDialog(((LoginView) presenter.view).getActivity2(), message, presenter.dismissListener);
        } else {
            // Every code other than the one above, including null, goes to the general dialog with
            // its code.
            presenter.showMessageDialog(message, code);
        }
    }

    @Override
    public void onFailed2() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (presenter.view == null ? true : !((LoginView) presenter.view).isViewAlive()) {
            return;
        }
        presenter.hideLoading();
        AccountViewUtils.handleKaipingCheck(((LoginView) presenter.view).getActivity2());
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) presenter.view).getRpage2());
        // The failure text comes from the activity's resources, so it depends on the activity
        // still being alive, which the guard checks.
        presenter.showMessageDialog(((LoginView) presenter.view).getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
    }
}

/*
 * Reports a phone-change result more simply than PhoneChangeCallback. When the view is attached,
 * every outcome hides loading, switches to the UNDERLOGIN page and shows a toast, with no dialogs
 * and no exit from the flow. A failure shows the server's msg, a network failure shows the retry
 * text, and success shows the success text.
 */
package app.account3;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import passport.account2.AuthCallback;

public final class PhoneChangeFallbackCallback implements AuthCallback {
    public final PhoneVerifyPresenter presenter;

    public PhoneChangeFallbackCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PingbackUtils.sendPsprtPingback(presenter.view.getRpage2(), false, code);
        // The switch happens on failure too, so a failed change still ends on the UNDERLOGIN page.
        presenter.view.getActivity2().switchPage(UiId.UNDERLOGIN.ordinal());
        TipHelper.showToast(presenter.view.getActivity2(), msg);
    }

    @Override
    public void onFailed2() {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", presenter.view.getRpage2());
        presenter.view.getActivity2().switchPage(UiId.UNDERLOGIN.ordinal());
        presenter.showToast(R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        presenter.view.getActivity2().switchPage(UiId.UNDERLOGIN.ordinal());
        presenter.showToast(R.string.psdk_account_changephone_setsuccuss);
    }
}

/*
 * Handles the answer to an SMS-based phone request. A result is passed to
 * PassportManager.refreshUser together with an SmsLoginCallback. Errors hide loading and end in a
 * dialog, a case LoginVerifyHandler handles, or showErrorAndExit. Whether phone is a valid string
 * decides both the flag given to SmsLoginCallback and whether failures are counted under
 * "sl_upsms".
 */
package app.account3;

import account.dialog.DialogUtils;

import org.velreren.android.video.ui.account.R;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import app.verify2.LoginVerifyHandler;
import passport.account2.BoolCallback;

public final class PhoneSmsCallback implements BoolCallback {
    public final PhoneVerifyPresenter presenter;
    /**
     * Checked with PassportUtils.isInvalidString, and an invalid value selects the "sl_upsms"
     * statistics.
     */
    public final String phone;

    public PhoneSmsCallback(PhoneVerifyPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onResult(String result, boolean value) {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        // Action code 1 with a false value only adds the "ar_alreadyreg" pingback, and the value
        // is still passed on unchanged.
        if (presenter.getActionCode() == 1 && !value) {
            PingbackUtils.sendPingbackUrl("ar_alreadyreg");
        }
        // True for a valid phone string. An invalid one gives false here and, on failure, the
        // "sl_upsms" statistic.
        boolean isNotUpSms = !PassportUtils.isInvalidString(phone);
        PassportManager.refreshUser(result, new SmsLoginCallback(presenter, isNotUpSms, value), value);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        if (PassportUtils.isInvalidString(phone)) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
        // P00180 and P00182 show the sign-in-failed dialog and leave the flow. Other codes go
        // first to LoginVerifyHandler, and only codes it does not handle reach showErrorAndExit.
        if ("P00180".equals(code) || "P00182".equals(code)) {
            DialogUtils.showSignInFailedDialog(presenter.view.getActivity2(), msg, presenter.dismissListener);
            presenter.exitFlow();
        } else {
            LoginVerifyHandler loginVerifyHandler = new LoginVerifyHandler(presenter.view.getActivity2());
            if (loginVerifyHandler.handleLoginResult(code, msg, null)) {
                presenter.exitFlow();
                return;
            }
            presenter.showErrorAndExit(msg, code);
        }
    }

    @Override
    public void onNetworkError() {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPassportPingback("psprt_timeout", presenter.view.getRpage2());
        // Unlike onFailure, here the "sl_upsms" statistic is sent after the error is shown.
        presenter.showErrorAndExit(presenter.view.getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
        if (PassportUtils.isInvalidString(phone)) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
    }
}

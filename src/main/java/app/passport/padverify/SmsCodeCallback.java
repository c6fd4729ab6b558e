/*
 * AuthCallback for an SMS code submitted by VerifyCodeSubmitListener on a PhoneVerifyPresenter.
 * Every callback first returns if the presenter's dialog is null or hidden, then clears the
 * activity's loading indicator. On success it shows a toast and moves on, either to an environment
 * check or to dispatchVerify depending on AccountManager's pendingStatus. On failure it sends a
 * pingback and then shows a toast or a confirm dialog, or hands off to handleRequestFailure.
 */
package app.passport.padverify;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import org.velreren.android.video.ui.account.R;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;

public final class SmsCodeCallback implements AuthCallback
{
    public final PhoneVerifyPresenter presenter;
    
    public SmsCodeCallback(final PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onFailed2() {
        // This guard keeps a reply that arrives after the dialog closed from touching its views or
        // showing tips.
        if (this.presenter.dialog == null || !this.presenter.dialog.isShowing()) {
            return;
        }
        this.presenter.activity.dismissLoading();
        // The "psprt_timeout" pingback is sent for every onFailed2 call that gets past the guard.
        PingbackUtils.sendPassportPingback("psprt_timeout", this.presenter.getRpage());
        final String string = this.presenter.activity.getString(R.string.psdk_tips_network_fail_and_try);
        if (!PassportUtils.isInvalidString(null)) {
            PingbackUtils.sendPsprtPingback(this.presenter.getRpage(), true, null, "1/1");
        }
        // handleRequestFailure runs only when PassportUtils.isInvalidString rejects the
        // network-failure resource text; otherwise that text is toasted with the application
        // context.
        if (!PassportUtils.isInvalidString(string)) {
            TipHelper.showToast(PassportManager.getAppContext(), string);
        }
        else {
            this.presenter.handleRequestFailure();
        }
    }
    
    @Override
    public final void onFailure(final String s, final String s2) {
        final PhoneVerifyPresenter presenter = this.presenter;
        final PassportBaseActivity activity = presenter.activity;
        if (presenter.dialog == null || !presenter.dialog.isShowing()) {
            return;
        }
        activity.dismissLoading();
        // s is the error code. It goes into this pingback and also becomes the rseat of the
        // PingbackClickListener, which sends another pingback when OK is pressed. s2 is the
        // message shown in the dialog.
        PingbackUtils.sendPsprtPingback(presenter.getRpage(), true, s);
        ToastHelper.showConfirmDialog(activity, s2, activity.getString(R.string.psdk_btn_OK), new PingbackClickListener(presenter, s));
    }
    
    @Override
    public final void onSuccess() {
        final PhoneVerifyPresenter presenter = this.presenter;
        if (presenter.dialog == null || !presenter.dialog.isShowing()) {
            return;
        }
        presenter.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_phone_my_account_vcode_success, PassportManager.getAppContext());
        final PhoneVerifyHelper verifyHelper = presenter.verifyHelper;
        // A pendingStatus of 0 routes to startEnvCheck, whose outcome VerifyDialogCallback
        // handles. Any other value passes the typed code to dispatchVerify, with an empty string
        // as the fourth argument.
        if (AccountManager.getInstance().pendingStatus == 0) {
            verifyHelper.startEnvCheck(presenter.phoneNumber, presenter.getAreaCode(), new VerifyDialogCallback(presenter));
        }
        else {
            verifyHelper.dispatchVerify(presenter.activity, presenter.phoneNumber, presenter.getAreaCode(), "", String.valueOf(presenter.verifyCodeInput.getText()));
        }
    }
}

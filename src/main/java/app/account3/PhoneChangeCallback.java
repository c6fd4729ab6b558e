/*
 * Turns the outcome of a phone-change request into UI steps for PhoneVerifyPresenter. onFailure,
 * onFailed2 and onSuccess return at once unless PhoneVerifyPresenter.isViewAttached passes, and
 * only then use presenter.view. Success moves to the UNDERLOGIN page with the new number. Failures
 * show a dialog or an error: a P00159 failure defers its work to a dialog's dismiss listener, and
 * onRetry opens a captcha page.
 */
package app.account3;

import account.dialog.DialogUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;

import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.account2.ExtendedAuthCallback;

public final class PhoneChangeCallback implements ExtendedAuthCallback {
    /**
     * Shared by every callback method for its view, loading state, dialogs and exit helpers.
     */
    public final PhoneVerifyPresenter presenter;

    public PhoneChangeCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPsprtPingback(presenter.view.getRpage2(), false, code);
        // For P00159 all follow-up work runs in the dismiss listener, so the web page opens only
        // after the dialog is closed.
        if ("P00159".equals(code)) {
            DialogUtils.showSignInFailedAndLog(presenter.view.getActivity2(), msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PingbackUtils.sendPassportPingback("psprt_P00159_1/1", presenter.view.getRpage2());
                    Context context = presenter.view.getActivity2();
                    // The base URL already carries "?from=app", so every later parameter starts
                    // with "&".
                    String url = "https://m.portal.example/user.html?from=app";
                    StringBuilder sb = new StringBuilder(url);
                    String authcookie = PBUtil.getCookieQencry();
                    // A non-empty cookie adds "&overwrite=1&authcookie=<cookie>", and a null or
                    // empty one adds "&logout=1". For example, cookie "abc" gives
                    // "...?from=app&overwrite=1&authcookie=abc&redirect_url=...".
                    if (!TextUtils.isEmpty(authcookie)) {
                        sb.append("&overwrite=1&authcookie=");
                        sb.append(authcookie);
                    } else {
                        sb.append("&logout=1");
                    }
                    sb.append("&redirect_url=");
                    // Encoding keeps the redirect page's own "?" and "&" inside the redirect_url
                    // value instead of splitting the outer query.
                    sb.append(URLEncoder.encode("https://m.portal.example/m5/security/verifyPhone.html?isHideNav=1&f=CHANGEPHONE"));
                    PWebViewActivity.start(context, 0, sb.toString(), context.getString(R.string.psdk_modify_phone_num_title));
                    presenter.finishPhoneVerifyActivity();
                }
            });
        } else {
            // P00183 shows the dialog with the presenter's shared dismissListener and returns
            // before showErrorAndExit. Every other code goes to showErrorAndExit with its message
            // and code.
            if ("P00183".equals(code)) {
                DialogUtils.showSignInFailedDialog(presenter.view.getActivity2(), msg, presenter.dismissListener);
                return;
            }
            presenter.showErrorAndExit(msg, code);
        }
    }

    @Override
    public void onFailed2() {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", presenter.view.getRpage2());
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        presenter.showMessageDialog(presenter.view.getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) return;
        presenter.hideLoading();
        presenter.showToast(R.string.psdk_account_changephone_setsuccuss);
        // getUserPhone is stored under "areaCode" and getPhoneNumber under "phoneNumber" for the
        // UNDERLOGIN page.
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", presenter.view.getUserPhone());
        bundle.putString("phoneNumber", presenter.view.getPhoneNumber());
        // page_action_vcode is 1 in register mode and 2 otherwise.
        if (presenter.view.isRegisterMode()) {
            bundle.putInt("page_action_vcode", 1);
        } else {
            bundle.putInt("page_action_vcode", 2);
        }
        presenter.view.getActivity2().showPage(UiId.UNDERLOGIN.ordinal(), bundle, true);
    }

    @Override
    public void onRetry() {
        // Opens the captcha web view for the presenter host with the value 1.
        presenter.hideLoading();
        PingbackUtils.sendPassportPingback("psprt_P00913", presenter.view.getRpage2());
        AccountViewUtils.startCaptchaWebView(presenter.view.getActivity2(), presenter.view.getPresenterHost(), 1);
    }
}

/*
 * Handles the result of an SMS login or registration on the presenter's screen. Success persists
 * the new-user flag and the last login way. If the view is still alive it stores the phone number
 * and area code under the user's prefs, then picks one of two paths. A new user with action code 1
 * gets the registration path, which either opens the edit-info activity or finishes. Every other
 * case gets a login-success toast and a back press. Both failure callbacks hide loading and show a
 * dialog, and they send a login-failed statistic unless the request came from the upstream-SMS
 * flow.
 */
package app.account3;

import android.content.Intent;

import app.account.PhoneNumberFormatter;
import app.auth.FontScaleHelper;
import app.common.Logger2;
import app.login7.LiteSelfInfoShowHelper;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import passport.module.PassportUtil;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import login.match.AccountViewUtils;
import passport.account2.AuthCallback;

public final class SmsLoginCallback implements AuthCallback {
    public final PhoneVerifyPresenter presenter;
    /**
     * When true, a success pingback is sent, the "duanxin_sxscs" pingback is skipped, and no
     * login-failed statistic is sent on either failure path.
     */
    public final boolean isFromUpSms;
    /**
     * Persisted to shared prefs on every success, and combined with action code 1 it selects the
     * registration path.
     */
    public final boolean isNewRegUser;

    public SmsLoginCallback(PhoneVerifyPresenter presenter, boolean isFromUpSms, boolean isNewRegUser) {
        this.presenter = presenter;
        this.isFromUpSms = isFromUpSms;
        this.isNewRegUser = isNewRegUser;
    }

    @Override
    public void onSuccess() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        if (isFromUpSms) {
            PingbackUtils.sendPingbackUrl("viplgctrl_upsmssuc");
        }
        // The flag is written before the liveness check below, so it is saved even when no UI work
        // follows.
        ScrollBridgeUtil.putBooleanConfig("KEY_IS_NEW_REG_USER", "com.iqiyi.passportsdk.SharedPreferences", isNewRegUser);
        // Action codes 4 and 5, and code 1 further down, all record SMS as the last login way.
        // Only 4 and 5 send the extra pingback, and only outside the upstream-SMS flow.
        if (presenter.getActionCode() == 4 || presenter.getActionCode() == 5) {
            IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
            if (!isFromUpSms) {
                PingbackUtils.sendPingbackUrl("duanxin_sxscs");
            }
        }

        if (presenter.getActionCode() == 1) {
            IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
        }
        Object view = presenter.view;
        // A second guard: without a live view the method ends here, after the prefs and pingback
        // work but with loading still shown.
        if (view == null ? false : ((LoginView) view).isViewAlive()) {
            presenter.hideLoading();
            // Both values are stored only when the input is numeric and the user id is non-empty,
            // and they are keyed by that id. A non-numeric entry is skipped without any error.
            if (PassportManager.isLoggedIn()) {
                String uid = PassportManager.getCurrentUser().getLoginResponse().getUserId();
                if (PassportUtils.isNumeric(((LoginView) presenter.view).getPhoneNumber()) && !Logger2.isEmpty(uid)) {
                    ScrollBridgeUtil.putStringConfig(
                            "SUCCESS_LOGIN_USER_PHONE",
                            PhoneNumberFormatter.format(((LoginView) presenter.view).getPhoneNumber()),
                            PassportUtil.getUserPrefsName(uid)
                    );
                }
                if (PassportUtils.isNumeric(((LoginView) presenter.view).getUserPhone()) && !Logger2.isEmpty(uid)) {
                    PassportUtil.saveLoginAreaCode(uid, ((LoginView) presenter.view).getUserPhone());
                }
            }

            // Action code 1 with an existing user, or any other code, falls to the plain
            // login-success branch.
            if (presenter.getActionCode() == 1 && isNewRegUser) {
                boolean nextPage = false;

                // Inside this branch the action code is 1, so the cancel status is always logged
                // here.
                int actionCode = presenter.getActionCode();
                if (actionCode == 1
                        || actionCode == 4
                        || actionCode == 5) {
                    PassportUtils.logCancelStatus();
                }

                PingbackUtils.sendPingbackUrl("set_pwd");
                presenter.showToast(R.string.psdk_phone_my_account_reg_success);
                FontScaleHelper.applyFontType();

                // After registration, the edit-info page is offered when it is enabled
                if (LiteSelfInfoShowHelper.pendingInfo != null
                        && ScrollBridgeUtil.getBooleanConfig("GUIDE_EDIT_USERINFO_AFTER_REGISTER",
                        "com.iqiyi.passportsdk.SharedPreferences", false)
                        && EditInfoUtils.isAllowedMode() && EditInfoUtils.enabled) {
                    PassportManager.getDataCache();
                    nextPage = true;
                }
                // Without the edit-info guide, the kaiping check runs and the verify activity
                // finishes.
                if (!nextPage) {
                    AccountViewUtils.handleKaipingCheck(((LoginView) presenter.view).getActivity2());
                    presenter.finishPhoneVerifyActivity();
                } else {
                    PageActivity activity = ((LoginView) presenter.view).getActivity2();
                    // The pending info is checked again just before use. If it is null by now,
                    // nothing is started or finished.
                    if (LiteSelfInfoShowHelper.pendingInfo != null) {
                        AccountViewUtils.handleKaipingCheck(activity);
                        activity.startActivity(new Intent(activity, MultiEditInfoActivity.class));
                        activity.finish();
                    }
                }
            } else {
                presenter.showToast(R.string.psdk_login_success);
                // The kaiping check runs before the back press, while the activity is still
                // current.
                AccountViewUtils.handleKaipingCheck(((LoginView) presenter.view).getActivity2());
                ((LoginView) presenter.view).onBackPressedCompat();
            }
        }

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
        presenter.showMessageDialog(message, code);
        if (!isFromUpSms) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
    }

    @Override
    public void onFailed2() {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        // Here the statistic is sent before loading is hidden, whereas the other failure path
        // sends it last. Both sends sit after the attachment guard.
        if (!isFromUpSms) {
            LoginStatistics.sendLoginFailed("sl_upsms");
        }
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) presenter.view).getRpage2());
        presenter.showMessageDialog(((LoginView) presenter.view).getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
    }

}

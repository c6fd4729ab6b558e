/*
 * Handles the result of the change-phone request started by BindPhoneCallbackSwitch. Success hands
 * over to PhoneBindFlow.changeBoundPhone. onFailed2 and any failure code other than P00223 return
 * the page to its normal layout. For P00223 it reads the auth type from the shared
 * PrefetchSession. Type 10 switches the page to the one-key mobile-verify layout showing the
 * secure phone, and type 3 shows the forbidden layout. Any other type leaves the page as it is,
 * and a missing environment result falls back to the normal layout.
 */
package app.account.bind;

import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import account.bind.PhoneBindFlow;
import app.check.CheckEnvResult;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.page.AnimatableTrackingActivity;
import app.page.PageActivity;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;

public final class BindPhoneVerifyCallback implements AuthCallback {
    public final BindPhoneNumberUi ui;
    public final AnimatableTrackingActivity activity;
    public final String securePhone;

    public BindPhoneVerifyCallback(BindPhoneNumberUi bindPhoneNumberUi, AnimatableTrackingActivity activity, String securePhone) {
        this.ui = bindPhoneNumberUi;
        this.activity = activity;
        this.securePhone = securePhone;
    }

    @Override
    public final void onFailure(String code, String message) {
        final PassportBaseActivity baseActivity = activity;
        // Loading and the soft keyboard are cleared first on every failure path, whichever layout
        // follows.
        baseActivity.dismissLoading();
        final BindPhoneNumberUi bindPhoneNumberUi = this.ui;
        PingbackUtils.sendPsprtPingback(bindPhoneNumberUi.getRpage(), false, code);
        AccountViewUtils.hideSoftInputFromActivity(baseActivity);
        if ("P00223".equals(code)) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            CheckEnvResult checkEnvResult = prefetchSession.authListener;
            if (checkEnvResult != null) {
                int authType = checkEnvResult.authType;
                if (authType == 10) {
                    Logger2.log("PhoneBindPhoneNumberUI", "showMobileVerifyLayout");
                    // Setting bindDone before the pingback makes getRpage report bind_number-oc
                    // for this view and for later clicks on it.
                    bindPhoneNumberUi.bindDone = true;
                    PingbackUtils.sendPingbackUrl(bindPhoneNumberUi.getRpage());
                    MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
                    bindPhoneNumberUi.normalVerifyLayout.setVisibility(8);
                    bindPhoneNumberUi.mobileVerifyLayout.setVisibility(0);
                    bindPhoneNumberUi.securePhoneText.setText(securePhone);
                    // The page itself is the click listener; its onClick sends these two views to
                    // one-key bind and back to the normal layout respectively.
                    bindPhoneNumberUi.onKeyVerifyButton.setOnClickListener(bindPhoneNumberUi);
                    bindPhoneNumberUi.onKeyVerifyButton.setText(R.string.psdk_on_key_bind_phone_num);
                    bindPhoneNumberUi.changeAccountText.setText(R.string.psdk_bind_other_phone_num);
                    bindPhoneNumberUi.changeAccountText.setOnClickListener(bindPhoneNumberUi);
                    PhoneVerifyHelper phoneVerifyHelper = bindPhoneNumberUi.onKeyBinder;
                    PageActivity pageActivity = bindPhoneNumberUi.activity;
                    TextView textView = bindPhoneNumberUi.protocolText;
                    phoneVerifyHelper.getClass();
                    // Fills the page's protocol text view with the operator protocol.
                    PhoneVerifyHelper.showOperatorProtocol(pageActivity, textView);
                    return;
                }
                if (authType == 3) {
                    bindPhoneNumberUi.showForbiddenLayout();
                    return;
                }
                return;
            }
        }
        // Reached for any code other than P00223, or for P00223 when no environment result is
        // stored.
        bindPhoneNumberUi.showNormalLayout();
    }

    @Override
    public final void onFailed2() {
        activity.dismissLoading();
        ui.showNormalLayout();
    }

    @Override
    public final void onSuccess() {
        activity.dismissLoading();
        // Copies the page's fromClickManage into the shared session before the bind flow starts,
        // as the other bind starts on this page do.
        PrefetchSession.InstanceHolder.instance.hasNetworkError = ui.fromClickManage;
        PhoneBindFlow.changeBoundPhone(ui.activity, "", "", true);
    }
}

/*
 * Routes verification and auth results to one of two targets chosen by an integer mode. In mode 0,
 * failure dismisses loading on the BindPhoneNumberUi and shows its normal layout. In any other
 * mode, failure records the error code in the shared LoginState and then forwards the message to a
 * Callback. onSuccess(String) treats the target as the bind page: it stores the phone, shows a
 * loading message and asks AccountManager to change the phone number, with the outcome going to
 * BindPhoneVerifyCallback. onSuccess() forwards null to a Callback.
 */
package app.account.bind;

import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

import app.design.AuthTypeUtils;
import app.login4.LoginState;
import app.page.PageActivity;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.verify.ResultCallback;

/**
 * Mode 0 wraps a {@link BindPhoneNumberUi}; any other mode wraps a {@link Callback}.
 */
public final class BindPhoneCallbackSwitch implements ResultCallback, AuthCallback {
    public final int mode;
    public final Object target;

    public BindPhoneCallbackSwitch(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFailure(String code, String message) {
        switch (mode) {
            case 0:
                BindPhoneNumberUi bindPhoneNumberUi = (BindPhoneNumberUi) this.target;
                bindPhoneNumberUi.activity.dismissLoading();
                bindPhoneNumberUi.showNormalLayout();
                return;
            default:
                // The code is stored before onFail, so anything that reads LoginState.lastError
                // during onFail sees this failure.
                LoginState.SingletonHolder.INSTANCE.lastError = code;
                ((Callback) this.target).onFail(message);
                return;
        }
    }

    @Override
    public void onFailed2() {
    }

    @Override
    public void onSuccess(String phone) {
        final BindPhoneNumberUi bindPhoneNumberUi = (BindPhoneNumberUi) this.target;
        // The number is stored before the request so it matches what changePhoneNumber receives;
        // showNormalLayout later resets it to empty.
        bindPhoneNumberUi.phoneNum = phone;
        final PageActivity pageActivity = bindPhoneNumberUi.activity;
        pageActivity.showLoadingMessage(pageActivity.getString(R.string.psdk_loading_wait), true);
        String verifyToken = AccountManager.getInstance().verifyToken;
        AccountManager manager = AccountManager.getInstance();
        String sessionToken = AccountManager.getInstance().sessionToken;
        int styleCodeFor = AuthTypeUtils.getStyleCodeFor(2);
        manager.getClass();
        // Empty strings are passed for the two middle arguments, along with the style code
        // AuthTypeUtils gives for 2.
        AccountManager.changePhoneNumber(sessionToken, phone, "", "", verifyToken, styleCodeFor, new BindPhoneVerifyCallback(bindPhoneNumberUi, pageActivity, phone));
    }

    @Override
    public void onSuccess() {
        ((Callback) this.target).onSuccess(null);
    }
}

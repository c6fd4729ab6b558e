/*
 * Submit-button handler that shows a loading message and sends the typed code to the server. A
 * SmsCodeCallback later clears the loading message and reports the result. The endpoint depends on
 * AccountManager's pendingStatus, the same flag SmsCodeCallback checks on success.
 */
package app.passport.padverify;

import android.view.View;

import app.design.AuthTypeUtils;
import passport.account2.AccountManager;
import passport.api.PassportApi;
import passport.module.PassportRequests;

public final class VerifyCodeSubmitListener implements View.OnClickListener
{
    public final PhoneVerifyPresenter presenter;
    
    public VerifyCodeSubmitListener(final PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        final PhoneVerifyPresenter presenter = this.presenter;
        final SmsCodeCallback smsCodeCallback = new SmsCodeCallback(presenter);
        presenter.activity.showLoadingMessage(null, true);
        // With a pendingStatus of 0, only the code goes to verifyCenterVerify. Otherwise
        // verifySmsCode also receives the phone number, verifyToken and the style code for auth
        // type 9.
        if (AccountManager.getInstance().pendingStatus == 0) {
            PassportRequests.verifyCenterVerify(String.valueOf(presenter.verifyCodeInput.getText()), smsCodeCallback);
        }
        else {
            AccountManager.getInstance();
            final String phoneNumber = presenter.phoneNumber;
            // The code is read from the input as it is at click time, with no trimming or length
            // check.
            final String verifyCode = String.valueOf(presenter.verifyCodeInput.getText());
            final String verifyToken = presenter.verifyToken;
            final int styleCode = AuthTypeUtils.getStyleCodeFor(9);
            PassportApi.getInstance().verifySmsCode(phoneNumber, verifyCode, verifyToken, styleCode, smsCodeCallback);
        }
    }
}

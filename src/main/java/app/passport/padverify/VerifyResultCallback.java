/*
 * ResultCallback that applies the same code rules as VerifyDialogCallback but never checks the
 * dialog's state. Success binds the phone, "G00000" continues verification, and other failures
 * clear loading and show a dialog or a toast.
 */
package app.passport.padverify;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import org.velreren.android.video.ui.account.R;
import passport.verify.ResultCallback;

public final class VerifyResultCallback implements ResultCallback
{
    public final PhoneVerifyPresenter presenter;
    
    public VerifyResultCallback(final PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onFailure(final String s, final String s2) {
        if (!"G00000".equals(s)) {
            if (!TextUtils.isEmpty(s)) {
                this.presenter.activity.dismissLoading();
                // A null dismiss listener means the verify dialog stays open after the failure
                // dialog closes.
                DialogUtils.showSignInFailedAndLog(this.presenter.activity, s2, null);
            }
            else {
                this.presenter.activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.presenter.activity);
            }
        }
        else {
            // Loading is not cleared on this path, so the indicator stays up while continueVerify
            // runs.
            this.presenter.continueVerify();
        }
    }
    
    @Override
    public final void onSuccess(final String s) {
        this.presenter.verifyHelper.bindPhone(this.presenter.activity, this.presenter.phoneNumber, this.presenter.getAreaCode());
    }
}

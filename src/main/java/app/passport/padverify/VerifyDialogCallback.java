/*
 * ResultCallback for the environment check that SmsCodeCallback starts on success. Both callbacks
 * do nothing once the presenter's dialog is null or hidden. On success it binds the phone through
 * the presenter's verifyHelper. On failure it either continues verification, or shows a sign-in
 * failure dialog that closes the verify dialog when dismissed, or shows a network toast.
 */
package app.passport.padverify;

import android.content.DialogInterface;
import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import org.velreren.android.video.ui.account.R;
import passport.verify.ResultCallback;

public final class VerifyDialogCallback implements ResultCallback
{
    public final PhoneVerifyPresenter presenter;
    
    public VerifyDialogCallback(final PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onFailure(final String s, final String s2) {
        final PhoneVerifyPresenter presenter = this.presenter;
        final PassportBaseActivity activity = presenter.activity;
        if (presenter.dialog == null || !presenter.dialog.isShowing()) {
            return;
        }
        activity.dismissLoading();
        // Code "G00000" means go on: loading was cleared just above, so it is shown again before
        // continueVerify takes over.
        if (!"G00000".equals(s)) {
            // Any other non-empty code shows s2 in a failure dialog; an empty or null code is
            // treated as a network problem and gets only a toast.
            if (!TextUtils.isEmpty(s)) {
                DialogUtils.showSignInFailedAndLog(activity, s2, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(final DialogInterface dialogInterface) {
                        final PhoneVerifyPresenter verifyPresenter = VerifyDialogCallback.this.presenter;
                        // The dismiss listener runs later, so the dialog field is checked for null
                        // again before dismissing.
                        if (verifyPresenter.dialog == null) {
                            return;
                        }
                        verifyPresenter.dialog.dismiss();
                    }
                });
            }
            else {
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
            }
        }
        else {
            activity.showLoadingMessage(null, true);
            this.presenter.continueVerify();
        }
    }
    
    @Override
    public final void onSuccess(final String s) {
        final PhoneVerifyPresenter presenter = this.presenter;
        if (presenter.dialog == null || !presenter.dialog.isShowing()) {
            return;
        }
        presenter.verifyHelper.bindPhone(presenter.activity, presenter.phoneNumber, presenter.getAreaCode());
    }
}

/*
 * Handles the result of a phone-verification step. On success, the helper binds the phone using
 * the account and password captured when this callback was built. On failure, the activity's
 * loading indicator is dismissed and the user is told why.
 */
package app.login7;

import android.text.TextUtils;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;

import account.dialog.DialogUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;

public final class LoginResultCallback implements ResultCallback {
    public LoginResultCallback(PhoneVerifyHelper presenter, LanviRioActivity activity, String account, String password) {
        this.presenter = presenter;
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    public final PhoneVerifyHelper presenter;

    public final LanviRioActivity activity;

    public final String account;

    public final String password;

    @Override
    public void onFailure(String localized, String remaining) {
        PassportBaseActivity passportBaseActivity = activity;
        passportBaseActivity.dismissLoading();
        // An empty localized message is treated as a network failure and shows a generic retry
        // toast. Otherwise the sign-in-failed dialog opens. Note that the dialog shows
        // `remaining`, not `localized`.
        boolean isEmpty = TextUtils.isEmpty(localized);
        if (!isEmpty) {
            DialogUtils.showSignInFailedAndLog(passportBaseActivity, remaining, null);
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, passportBaseActivity);
        }
    }

    @Override
    public void onSuccess(String localized) {
        String account = this.account;
        String password = this.password;
        presenter.bindPhone(activity, account, password);
    }
}

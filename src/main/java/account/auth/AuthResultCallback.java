/*
 * Reports the outcome of an authorization request from AuthorizationActivity. Both paths hide
 * loading first. A failure shows the sign-in failed dialog, and a success shows an OK toast and
 * hands the next step to checkAppHasAnotherActivity.
 */
package account.auth;

import account.dialog.DialogUtils;

import com.iqiyi.psdk.exui.R;

import app.passport.util.PassportManager;
import app.auth.TipHelper;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public final class AuthResultCallback extends Callback {
    public final AuthorizationActivity activity;

    public AuthResultCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onFail(Object data) {
        AuthorizationActivity authorizationActivity = this.activity;
        authorizationActivity.dismissLoading();
        // Failure data that is not a String still shows the dialog, with an empty message.
        if (data instanceof String) {
            DialogUtils.showSignInFailedAndLog(authorizationActivity, (String) data, null);
        } else {
            DialogUtils.showSignInFailedAndLog(authorizationActivity, "", null);
        }
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object data) {
        AuthorizationActivity authorizationActivity = this.activity;
        authorizationActivity.dismissLoading();
        // The toast is built on the application context rather than on the activity.
        TipHelper.showToastRes(R.string.psdk_auth_ok, PassportManager.getAppContext());
        authorizationActivity.checkAppHasAnotherActivity();
    }
}

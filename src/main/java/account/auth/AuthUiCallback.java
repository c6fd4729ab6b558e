/*
 * String callback for an authorization step in AuthorizationActivity. onSuccess hides loading and
 * shows the auth error toast. onFailure hides loading, passes its token to the pending QR login
 * callback, shows the auth OK toast and finishes.
 */
package account.auth;

import com.iqiyi.psdk.exui.R;

import callback.StringCallback;
import app.login4.LoginState;
import app.auth.TipHelper;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public final class AuthUiCallback implements StringCallback {
    public final AuthorizationActivity activity;

    public AuthUiCallback(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override // callback.StringCallback
    public void onSuccess() {
        this.activity.dismissLoading();
        TipHelper.showToast(this.activity, this.activity.getString(R.string.psdk_auth_err));
    }

    @Override // callback.StringCallback
    public void onFailure(String token) {
        AuthorizationActivity authorizationActivity = this.activity;
        authorizationActivity.dismissLoading();
        LoginState aim = LoginState.SingletonHolder.INSTANCE;
        // The shared LoginState callback is used at most once: it is cleared after delivery, so a
        // later call does not repeat it.
        Callback<String> loginCbForQR = aim.loginCallback;
        if (loginCbForQR != null) {
            loginCbForQR.onSuccess(token);
            aim.loginCallback = null;
        }
        TipHelper.showToast(authorizationActivity, authorizationActivity.getString(R.string.psdk_auth_ok));
        authorizationActivity.finish();
    }
}

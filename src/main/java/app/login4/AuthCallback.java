/*
 * Finishes a password login from the three outcomes of a Result2.ResultListener2, all of which
 * share one LoginResponse and the presenter's callback. onPair merges any error code and message
 * into the response and reports it to the view as an error. onError stores the string as the token
 * under code P00807, mirrors it into PrefetchSession, and tells the view password login succeeded.
 * onSuccess records code A00000 and the cookie, then fetches user info through a
 * LoginResultCallback that carries the same response and callback.
 */
package app.login4;

import app.compat2.ThemeSupportFragment;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;
import com.iqiyi.passportsdk.model.UserInfo;
import app.model7.Result2;

public final class AuthCallback implements Result2.ResultListener2 {
    public final UserInfo.LoginResponse response;
    public final LoginPresenter.LoginResponseCallback callback;

    public AuthCallback(LoginManager manager, UserInfo.LoginResponse response, LoginPresenter.LoginResponseCallback callback1) {
        this.response = response;
        this.callback = callback1;
    }

    @Override
    public final void onPair(String errorCode, String errorMessage) {
        // Blank values leave the parsed message and code as they were, so only non-blank error
        // details override them.
        if (!PassportUtils.isInvalidString(errorMessage)) {
            response.msg = errorMessage;
        }

        if (!PassportUtils.isInvalidString(errorCode)) {
            response.code = errorCode;
        }

        callback.onResult(response);
        LoginStatistics.sendLoginFailed("");
    }

    @Override
    public final void onError(String s) {
        this.response.token = s;
        this.response.code = "P00807";
        LoginState instance = LoginState.SingletonHolder.INSTANCE;
        // The same string is kept both on the response and in PrefetchSession's accessTokenHolder.
        PrefetchSession.InstanceHolder.instance.accessTokenHolder = s;
        // LoginPresenter's constructor takes a LoginView, so casting its ThemeSupportFragment view
        // back to LoginView holds.
        ThemeSupportFragment view = this.callback.presenter.view;
        ((LoginView) view).hideLoading();
        ((LoginView) view).onPasswordLoginSuccess();
    }

    @Override
    public final void onSuccess(String s) {
        this.response.code = "A00000";
        this.response.cookie_qencry = s;
        // LoginResultCallback reuses this response and callback, so user-info failures land in the
        // same response object.
        PassportLoginManager.getInstance().requestUserInfo(
                false,
                s,
                false,
                false,
                new LoginResultCallback(this.callback, this.response)
        );
    }
}

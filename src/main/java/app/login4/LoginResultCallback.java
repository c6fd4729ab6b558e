/*
 * Ends a login after the user-info request. onFailure writes the code and message into the shared
 * response and reports it. onFailed2 reports null, so the view shows an empty code and message.
 * onSuccess hides loading and tells the view the login succeeded.
 */
package app.login4;

import app.compat2.ThemeSupportFragment;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.account2.AuthCallback;

public final class LoginResultCallback implements AuthCallback{
    public final LoginPresenter.LoginResponseCallback callback;
    public final UserInfo.LoginResponse response;

    public LoginResultCallback(LoginPresenter.LoginResponseCallback callback, UserInfo.LoginResponse response)
    {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage)
    {
        this.response.code = errorCode;
        this.response.msg = errorMessage;
        this.callback.onResult(this.response);
    }

    @Override
    public final void onFailed2()
    {
        this.callback.onResult(null);
    }

    @Override
    public final void onSuccess()
    {
        ThemeSupportFragment view = this.callback.presenter.view;
        ((LoginView) view).hideLoading();
        ((LoginView) view).onLoginSuccess();
    }
}

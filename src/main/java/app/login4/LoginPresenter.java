/*
 * Connects a LoginView to LoginManager. login shows the loading state and starts a password login
 * with the presenter's single LoginResponseCallback. AuthCallback and LoginResultCallback use that
 * callback's presenter field to reach the view. The view must be both a LoginView and a
 * ThemeSupportFragment.
 */
package app.login4;

import app.compat2.ThemeSupportFragment;
import com.iqiyi.passportsdk.model.UserInfo;

public final class LoginPresenter {
    /**
     * One callback is created with the presenter and reused for every login it starts.
     */
    public final LoginResponseCallback listener = new LoginResponseCallback();
    public final ThemeSupportFragment view;

    public LoginPresenter(LoginView view) {
        // Throws ClassCastException if the given LoginView is not a ThemeSupportFragment.
        this.view = (ThemeSupportFragment) view;
    }

    /**
     * The first two arguments are forwarded in order as loginByPassword's areaCode and account.
     */
    public final void login(String account, String email, String password, String deviceId) {
        ((LoginView) view).showLoading();
        LoginManager.getInstance().loginByPassword(account, email, password, deviceId, listener);
    }

    public final class LoginResponseCallback {
        // Presenter that owns this callback; lets login callbacks reach its view.
        public final LoginPresenter presenter = LoginPresenter.this;

        /**
         * A null response shows an empty code and message; otherwise the response's own code and
         * msg are shown as they are.
         */
        public final void onResult(UserInfo.LoginResponse response) {

            LoginView view = (LoginView) presenter.view;
            view.hideLoading();
            String errorMsg = "";
            String errorCode = "";
            if (response != null) {
                errorMsg = response.msg;
                errorCode = response.code;
            }

            view.showError(errorCode, errorMsg);
        }
    }
}

/*
 * Adapts auth callbacks to a ThirdpartyLoginListener. On success it first merges guide fields from
 * the shared login state into the current user's login response; LoginResponseCallback fills those
 * state fields on a successful login. It then notifies the listener, and both failure callbacks
 * become onLoginError.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.text.TextUtils;

import passport.account2.AuthCallback;
import app.login4.LoginState;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.model.UserInfo;

public final class LoginCallbackAdapter implements AuthCallback {
    public final ThirdpartyLoginListener listener;

    public LoginCallbackAdapter(ThirdpartyLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(String code, String msg) {
        listener.onLoginError(code, msg);
    }

    @Override
    public final void onFailed2() {
        // This failure carries no code or message, so empty strings are passed.
        listener.onLoginError("", "");
    }

    @Override
    public final void onSuccess() {
        final UserInfo current = PassportManager.getCurrentUser();
        UserInfo.LoginResponse response = current.getLoginResponse();
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        // Each field is copied only when non-empty, so an empty state value leaves the user's own
        // value in place; for example, a bind_type of "" keeps the current bind type.
        if (!TextUtils.isEmpty(state.loginResponse.choose_content)) {
            response.choose_content = state.loginResponse.choose_content;
        }
        if (!TextUtils.isEmpty(state.loginResponse.privilege_content)) {
            response.privilege_content = state.loginResponse.privilege_content;
        }
        if (!TextUtils.isEmpty(state.loginResponse.accept_notice)) {
            response.accept_notice = state.loginResponse.accept_notice;
        }
        if (!TextUtils.isEmpty(state.loginResponse.bind_type)) {
            response.bind_type = state.loginResponse.bind_type;
        }
        listener.onSuccess();
    }
}

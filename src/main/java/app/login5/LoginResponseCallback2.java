/*
 * Adapts a ResultCallback of LoginResponse to LoginResponseCallback. A non-null result goes to
 * delegate.onSuccess. A failure or a null result both reach delegate.onFailed with null, so the
 * original error object is not passed on.
 */
package app.login5;

import com.iqiyi.passportsdk.model.UserInfo;

import device.ResultCallback;

public final class LoginResponseCallback2 implements ResultCallback<UserInfo.LoginResponse> {
    public final LoginResponseCallback delegate;

    public LoginResponseCallback2(LoginResponseCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailed(Object error) {
        delegate.onFailed(null );
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse result) {
        if (result != null) {
            delegate.onSuccess(result);
        } else {
            onFailed(null );
        }
    }
}

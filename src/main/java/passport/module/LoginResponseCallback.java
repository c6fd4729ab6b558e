/*
 * Maps auth outcomes to the module callback. Success uses no payload from the event; it reads the
 * current user's login response from PassportManager. A failure with a code and message wraps them
 * in a new LoginResponse set as a PassportExBean's errResponse. onFailed2 sends an obtained bean
 * without setting errResponse.
 */
package passport.module;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.util.PassportManager;
import org.velreren.video.module.icommunication.Callback;
import passport.account2.AuthCallback;

public final class LoginResponseCallback implements AuthCallback {
    public final Callback callback;

    public LoginResponseCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        UserInfo.LoginResponse response = PassportManager.getCurrentUser().getLoginResponse();
        callback.onSuccess(response);
    }

    @Override
    public final void onFailure(String code, String message) {
        PassportExBean bean = PassportExBean.obtain();
        UserInfo.LoginResponse errResponse = new UserInfo.LoginResponse();
        errResponse.code = code;
        errResponse.msg = message;
        bean.errResponse = errResponse;
        callback.onFail(bean);
    }

    @Override
    public final void onFailed2() {
        PassportExBean bean = PassportExBean.obtain();
        callback.onFail(bean);
    }
}

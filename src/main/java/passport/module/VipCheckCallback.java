/*
 * Checks a stored login response when auth succeeds. If either its vip or tennisVip code equals
 * "A00301", callback.onFail gets that code; otherwise callback.onSuccess gets null. Both failure
 * hooks are empty.
 */
package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.Callback;
import passport.account2.AuthCallback;

public final class VipCheckCallback implements AuthCallback {
    public final UserInfo.LoginResponse response;
    public final Callback callback;

    public VipCheckCallback(UserInfo.LoginResponse response, Callback callback) {
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        // Both vip and tennisVip must be non-null here, or reading code throws a
        // NullPointerException.
        if ("A00301".equals(response.vip.code) || "A00301".equals(response.tennisVip.code)) {
            callback.onFail("A00301");
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onFailure(String code, String message) {
    }

    @Override
    public final void onFailed2() {
    }
}

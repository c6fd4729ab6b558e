package env;

import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;

/**
 * Result of the environment check's refresh-token request (EnvCheckTask), handed on to the phone
 * verification's callback the way PhoneVerifyHelper.requestPhoneVerify does: a network failure
 * reaches it as a failure with empty code and message.
 */
public final class EnvCheckResultHandler implements AuthCallback {
    public final PhoneVerifyHelper owner;
    public final ResultCallback callback;

    public EnvCheckResultHandler(PhoneVerifyHelper owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess("");
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onFailed2() {
        callback.onFailure("", "");
    }
}

package app.login.lite;

import login.match.AccountViewUtils;
import psdk.v.PVCE;

public final class VerifyCodeCallback implements PVCE.OnInputFinishListener {
    public final SmsLoginFragment fragment;

    public VerifyCodeCallback(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinished(String inputCode) {
        // The keyboard is hidden only while the activity mask shows; login is tried with the code
        // either way.
        if (fragment.activity.isMaskVisible()) {
            AccountViewUtils.hideSoftInput(fragment.codeInputView);
        }
        fragment.loginWithPhone(inputCode);
    }
}

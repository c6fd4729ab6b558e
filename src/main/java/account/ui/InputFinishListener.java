/*
 * Receives the code once the input view reports it finished; only dialogs with business type 30
 * act on it, and all other types ignore the input.
 */
package account.ui;

import app.login4.LoginState;
import psdk.v.PVCE;

public final class InputFinishListener implements PVCE.OnInputFinishListener {
    public final SmsVerifyDialog dialog;

    public InputFinishListener(SmsVerifyDialog verifyDialog) {
        this.dialog = verifyDialog;
    }
    @Override
    public void onInputFinished(final String smsCode) {
        if (dialog.businessType == 30) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            throw null;
        }
    }
}

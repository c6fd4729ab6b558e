/*
 * Done action that SmsCodeCallback hands to VerifyCodeHandler. It empties phoneInput and the
 * stored phoneNumber, gives phoneInput focus, and clears areaCodeInput, skipping any view that is
 * null.
 */
package loginui;

import app.login5.DoneCallback;

public final class ClearCodeAction implements DoneCallback {
    public final SmsCodeCallback owner;

    public ClearCodeAction(SmsCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        if (owner.loginPage.phoneInput != null) {
            owner.loginPage.phoneInput.setText("");
            owner.loginPage.phoneNumber = "";
        }
        if (owner.loginPage.phoneInput != null) {
            owner.loginPage.phoneInput.requestFocus();
        }
        if (owner.loginPage.areaCodeInput != null) {
            owner.loginPage.areaCodeInput.setText("");
        }
    }
}

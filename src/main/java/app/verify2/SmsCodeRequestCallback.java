package app.verify2;

import passport.verify.ActionCallback;

/**
 * Run by SmsCodeController.handleStatus for auth type 8 after an SMS code request started by
 * LiteVerifyController: the account is under inspection, so the inspecting panel is shown.
 */
public final class SmsCodeRequestCallback implements ActionCallback {
    public final LiteVerifyController owner;

    public SmsCodeRequestCallback(LiteVerifyController liteVerifyController) {
        this.owner = liteVerifyController;
    }

    @Override
    public final void onAction() {
        this.owner.showInspecting();
    }
}

/*
 * Links a phone lookup to sending an SMS code. Success stores the phone on the
 * LiteVerifyController and asks its verifyManager to send a code. Failure dismisses loading, then
 * calls handleState(true) for G00000 or showInput for any other code.
 */
package app.verify2;

import passport.verify.ResultCallback;

public final class SendVcodeCallback implements ResultCallback {
    public final LiteVerifyController host;

    public SendVcodeCallback(LiteVerifyController host) {
        this.host = host;
    }

    @Override
    public void onFailure(String responseCode, String errReason) {
        host.activity.dismissLoading();
        if ("G00000".equals(responseCode)) {
            host.handleState(true);
        } else {
            host.showInput();
        }
    }

    @Override
    public void onSuccess(String phone) {
        LiteVerifyController host = this.host;
        host.phone = phone;
        host.verifyManager.sendCode(host.activity, "", "", phone, "");
    }

}

package account.dialog;

import psdk.v.PVCE;

import app.passport.login.PingbackUtils;

public final class ReviewLoginCallback implements PVCE.OnInputFinishListener {

    /**
     * the owning dialog
     */
    public final SmsCodeDialog owner;

    public ReviewLoginCallback(SmsCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onInputFinished(String code) {
        // Without a login listener on the owner, nothing is logged and the entered code is dropped.
        if (owner.loginListener != null) {
            PingbackUtils.sendLogoutPingback("20",
                    "start_reviewLogin",
                    "start_xms_reviewLogin",
                    "sub_xms_empower",
                    "playing", "", "");
            // The pingback is sent before the code is passed on.
            owner.loginListener.onSuccess(code);
        }
    }
}

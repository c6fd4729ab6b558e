/*
 * Adapts an AuthCallback to a SendMsgVerifyDialog: both failure paths only write a log line, and
 * success confirms the dialog's pending SMS check with an empty code.
 */
package app.passport.padverify;

import app.common.Logger2;
import passport.account2.AuthCallback;

public final class MsgVerifyCallback implements AuthCallback {

    public final Object owner;

    public MsgVerifyCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onFailure(String code, String message) {
        Logger2.log("PadSendMsgVerifyDialog", "doInitpageAction onNetworkError");
    }

    @Override
    public void onFailed2() {
        Logger2.log("PadSendMsgVerifyDialog", "doInitpageAction onNetworkError");
    }

    @Override
    public void onSuccess() {
        // The owner must be a SendMsgVerifyDialog or this cast throws; confirmVerifyCode returns
        // at once unless a check is running.
        SendMsgVerifyDialog.confirmVerifyCode((SendMsgVerifyDialog) owner, "");
    }
}

/*
 * Passes the outcome of the upstream SMS check to static methods of PhoneVerifyUpSmsUi. Failures
 * go to reportNetworkError under the ubi.action-check tag. Success values must be Strings, because
 * onSuccess casts them before handing them on.
 */
package app.verify2;

import app.common.Logger2;
import device.ResultCallback;

public final class PhoneSmsCheckCallback implements ResultCallback {
    public final PhoneVerifyUpSmsUi owner;

    public PhoneSmsCheckCallback(PhoneVerifyUpSmsUi owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Object e) {
        Logger2.c("PhoneVerifyUpSMSUI", "check message fail");
        PhoneVerifyUpSmsUi.reportNetworkError(owner, e, "ubi.action-check");
    }

    @Override
    public void onSuccess(Object result) {
        String content = (String) result;
        PhoneVerifyUpSmsUi.handleMessageReceived(owner, content);
    }
}

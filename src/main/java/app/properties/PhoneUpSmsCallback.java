/*
 * Receives the result of an SMS verification request and passes it to the object in the activity
 * field, cast to the activity type. Success forwards an empty string to the activity's SMS
 * handler. Both failure callbacks log a network error and, unless an SMS check is running, show
 * the failure and close the activity.
 */
package app.properties;

import app.common.Logger2;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import passport.account2.AuthCallback;

public final class PhoneUpSmsCallback implements AuthCallback {

    /**
     * The activity for the SMS callbacks; PropertiesLoader keeps its Properties here.
     */
    public Object activity;

    @Override
    public void onSuccess() {
        PhoneUpSmsDirectActivity.onSmsReceived(
                (PhoneUpSmsDirectActivity) activity,
                ""
        );
    }

    @Override
    public void onFailure(final String errorMsg, final String response) {
        Logger2.log("PhoneUpSmsDirectActivity", "doInitpageAction onNetworkError");

        final PhoneUpSmsDirectActivity self = (PhoneUpSmsDirectActivity) activity;
        // While checkingSms is true, a failure leaves the screen open so the running check can
        // finish.
        if (!self.checkingSms) {
            self.showVerifyFailed();
            self.finish();
        }
    }

    @Override
    public void onFailed2() {
        Logger2.log("PhoneUpSmsDirectActivity", "doInitpageAction onNetworkError");

        final PhoneUpSmsDirectActivity self = (PhoneUpSmsDirectActivity) activity;
        if (!self.checkingSms) {
            self.showVerifyFailed();
            self.finish();
        }
    }
}

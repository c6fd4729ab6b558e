/*
 * Receives the outcome of the mobile environment check that LiteVerifyController starts. A failure
 * dismisses loading and shows a sign-in failure dialog whose dismissal goes to
 * DismissRetryListener. A success moves to a background task that shows loading and then queues an
 * AccountLoginRunnable with the controller's helper and phone.
 */
package app.verify2;

import account.dialog.DialogUtils;
import passport.verify.AccountLoginRunnable;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import app.share.GroupTaskRequestUtils;
import app.passport.login.PassportUtils;

public final class MobileVerifyCallback implements ResultCallback {
    public final LiteVerifyController owner;

    public MobileVerifyCallback(LiteVerifyController liteVerifyController) {
        this.owner = liteVerifyController;
    }

    @Override
    public final void onFailure(String str, String str2) {
        LiteVerifyController liteVerifyController = this.owner;
        LanviRioActivity lanviRioActivity = liteVerifyController.activity;
        lanviRioActivity.dismissLoading();
        // The string resource is the fallback, and a valid str2 replaces it; for example, an
        // invalid str2 keeps the default text. The code str is not used here.
        String string = lanviRioActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        if (!PassportUtils.isInvalidString(str2)) {
            string = str2;
        }
        DialogUtils.showSignInFailedAndLog(lanviRioActivity, string, new DismissRetryListener(liteVerifyController));
    }

    @Override
    public final void onSuccess(String str) {
        // The success argument is ignored. Login uses the controller's stored phone, and its
        // result goes to LanviRioVerifyCallback.
        GroupTaskRequestUtils.runInBackground(new Runnable() {
            @Override
            public final void run() {
                LiteVerifyController liteVerifyController = MobileVerifyCallback.this.owner;
                // Loading is shown again inside the outer task, and then the login runs as a
                // second background task.
                liteVerifyController.activity.showLoadingMessage(null, true);
                PhoneVerifyHelper helper = liteVerifyController.verifyManager;
                String phone = liteVerifyController.phone;
                LanviRioVerifyCallback loginTokenCallback = new LanviRioVerifyCallback(liteVerifyController);
                GroupTaskRequestUtils.runInBackground(new AccountLoginRunnable(helper, phone, loginTokenCallback));
            }
        });
    }
}

/*
 * Result handler for a verify step on a LanviRioActivity page. On success it starts verification
 * for the stored phone number. On failure it ends the loading state and shows a failure dialog
 * whose dismiss listener is DismissRetryListener.
 */
package app.verify2;

import account.dialog.DialogUtils;
import app.passport.login.PassportUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import passport.verify.ResultCallback;

public final class LanviRioVerifyCallback implements ResultCallback {
    public final LiteVerifyController fragment;

    public LanviRioVerifyCallback(LiteVerifyController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String msg) {
        fragment.verifyManager.startVerify(fragment.activity, "", "", fragment.phone, "");
    }

    @Override
    public void onFailure(String code, String msg) {
        LanviRioActivity activity = fragment.activity;
        activity.dismissLoading();
        String downgradeMsg = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        // An invalid server message is replaced by the local mobile-verify-failed text, so the
        // dialog always has something to show.
        DialogUtils.showSignInFailedAndLog(activity, PassportUtils.isInvalidString(msg) ? downgradeMsg : msg, new DismissRetryListener(fragment));
    }
}

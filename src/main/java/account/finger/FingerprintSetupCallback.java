/*
 * Reports the outcome of the fingerprint setup request and finishes the activity in every case.
 * Success shows a toast and passes "success" to LoginState's fingerprint result callback when one
 * is registered. A server failure shows a dialog and reports the code and message once the user
 * dismisses it. A network failure reports empty values right away.
 */
package account.finger;

import android.content.DialogInterface;

import passport.account2.AuthCallback;
import app.passport.login.PingbackUtils;
import account.dialog.DialogUtils;
import app.login4.LoginState;
import app.page.AnimatableTrackingActivity;
import app.auth.TipHelper;

import org.velreren.android.video.ui.account.R;

/**
 * Auth callback for fingerprint setup.
 */
public final class FingerprintSetupCallback implements AuthCallback {

    public final AnimatableTrackingActivity activity;

    public FingerprintSetupCallback(AnimatableTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.dismissLoading();
        PingbackUtils.sendPassportPingback("", "open_fingerok");
        TipHelper.showToast(activity, activity.getString(R.string.psdk_finger_set_success));
        LoginState.ResultCallback resultCallback = LoginState.SingletonHolder.INSTANCE.fingerResultCallback;
        if (resultCallback != null) {
            resultCallback.onSuccess("success");
        }
        activity.finish();
    }

    @Override
    public final void onFailure(String code, String msg) {
        final String errorCode = code;
        final String errorMsg = msg;
        activity.dismissLoading();
        // The activity stays open until the user dismisses the failure dialog; only then are the
        // code and message sent and the activity finished.
        DialogUtils.showSignInFailedAndLog(activity, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AgreeClickListener.sendFingerprintResult(errorCode, errorMsg);
                activity.finish();
            }
        });
    }

    @Override
    public final void onFailed2() {
        activity.dismissLoading();
        // The result is reported with an empty code and message before the toast and finish.
        AgreeClickListener.sendFingerprintResult("", "");
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        activity.finish();
    }
}

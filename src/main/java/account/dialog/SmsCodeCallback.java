/*
 * Handles the result of a request for an SMS verification code on behalf of a SmsCodeDialog. Both
 * outcomes return early if the activity is finishing, and otherwise dismiss its loading indicator.
 * On success the response "code" picks the branch: show the dialog or message the host's countdown
 * handler, start slide verification with the token in the shared PrefetchSession auth result, or
 * toast the server message. That auth result must already be set, which TokenCallback does before
 * delegating here.
 */
package account.dialog;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import device.ResultCallback;
import login.match.AccountViewUtils;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

/**
 * callback of getting sms verify code
 */
public final class SmsCodeCallback implements ResultCallback {

    public final SmsCodeDialog host;
    public final PassportBaseActivity activity;
    /**
     * Chooses between showing the host dialog on success and signalling its countdown handler; it
     * also selects the slide-verification request code.
     */
    public final boolean showDialog;
    public final Fragment fragment;


    public SmsCodeCallback(SmsCodeDialog host, PassportBaseActivity activity, boolean showDialog, Fragment fragment) {
        this.host = host;
        this.activity = activity;
        this.showDialog = showDialog;
        this.fragment = fragment;
    }


    @Override
    public void onFailed(Object obj) {
        // Once the activity is finishing, the callback touches no UI: no loading dismissal, no
        // handler message and no toast.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        // Message 2 is also sent for non-success codes when no dialog is shown.
        host.countdownHandler.sendEmptyMessage(2);
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Handler handler = host.countdownHandler;
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        var code = json.optString("code");
        var msg = JsonUtil.optStringOr(json, "msg", "");
        // This shared result is written by TokenCallback for "P00223" responses and supplies the
        // level and token used below.
        CheckEnvResult checkResult = PrefetchSession.InstanceHolder.instance.authListener;
        if ("A00000".equals(code)) {
            if (showDialog) {
                // show dialog
                host.show(activity.getSupportFragmentManager(), "VerifyCodeDialog");
            } else {
                handler.sendEmptyMessage(1);
            }
        } else if ("P00223".equals(code) && checkResult.level != 3) {
            // Yields 9482 in dialog mode and 9583 otherwise, so the two modes start verification
            // with different request codes.
            var requestCode = (showDialog ? 9482 : 9583);
            AccountViewUtils.startSlideVerifyForLanviRio(activity, fragment, requestCode
                    , checkResult.token, host.requestType, host.phone);
        } else {
            // In dialog mode only the toast is shown; otherwise the handler also receives message
            // 2.
            if (!showDialog) {
                handler.sendEmptyMessage(2);
            }
            TipHelper.showToast(activity, msg);
        }
    }
}

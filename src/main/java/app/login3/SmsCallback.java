/*
 * Reacts to the SMS-code send started by PhoneVerifyController.sendVcode, dismissing loading first
 * in each outcome. Failure shows an error tip with the code, and cancel shows a network toast. A
 * message either resets the presenter's countdown or shows the over-limit tip. Success clears and
 * focuses the code input and starts the resend timer.
 */
package app.login3;

import android.widget.TextView;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.page.PassportBaseActivity;
import app.passport.padverify.PhoneVerifyPresenter;
import callbacks.LoginResultListener;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;

public final class SmsCallback implements LoginResultListener {
    public final PhoneVerifyController controller;

    public SmsCallback(PhoneVerifyController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailedWithCode(String code, String errorMessage) {
        PhoneVerifyController controller = this.controller;
        controller.activity.dismissLoading();
        // The tip gets the server code together with errorMessage, and an empty string as its
        // fourth argument.
        ToastHelper.showErrorTip(controller.activity, errorMessage, code, "", null);
    }

    @Override
    public final void onCancel() {
        PhoneVerifyController controller = this.controller;
        PassportBaseActivity activity = controller.activity;
        activity.dismissLoading();
        // Cancel is shown to the user as a network failure.
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }

    @Override
    public final void onMessage(String message) {
        PhoneVerifyController controller = this.controller;
        PassportBaseActivity activity = controller.activity;
        activity.dismissLoading();
        // This pingback is sent on every message, whichever branch follows.
        PingbackUtils.sendPassportPingback("psprt_P00174", null);
        // When actionType counts as a permission request code for the activity, the countdown is
        // reset silently. Otherwise the user sees the fixed over-limit tip, and the incoming
        // message text is never shown.
        if (activity.isPermissionRequestCode(controller.actionType)) {
            PhoneVerifyPresenter presenter = controller.vcodeFragment;
            if (presenter != null) {
                presenter.resetCountdown();
            }
        } else {
            TipHelper.showToast(activity, activity.getString(R.string.psdk_sms_over_limit_tips));
        }
    }

    @Override
    public final void onSuccess() {
        PhoneVerifyController controller = this.controller;
        PassportBaseActivity activity = controller.activity;
        activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);
        AccountViewUtils.hideSoftInputFromActivity(activity);
        PhoneVerifyPresenter presenter = controller.vcodeFragment;
        if (presenter != null) {
            TextView codeInput = presenter.codeInput;
            if (codeInput != null) {
                // Clearing the old input before requesting focus lets the user type the new code
                // straight away.
                codeInput.setText("");
                presenter.codeInput.requestFocus();
            }
            // lastSendTime is static and so shared by every presenter; it is written only when a
            // presenter exists, before message 1 goes to its timer handler.
            PhoneVerifyPresenter.lastSendTime = System.currentTimeMillis();
            presenter.timerHandler.sendEmptyMessage(1);
        }
    }
}

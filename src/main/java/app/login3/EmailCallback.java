/*
 * Receives an AuthCallback result for the shared PhoneVerifyController. Every path first dismisses
 * the activity's loading state. Failures send a pingback and show either an error tip or a network
 * toast. Success dispatches page action 6002 with the controller's email and action type in a
 * bundle.
 */
package app.login3;

import android.os.Bundle;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.page.PassportBaseActivity;
import org.velreren.android.video.ui.account.R;
import passport.account2.AuthCallback;

public final class EmailCallback implements AuthCallback {
    public final PhoneVerifyController controller;

    public EmailCallback(PhoneVerifyController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailure(String code, String msg) {
        PhoneVerifyController controller = this.controller;
        controller.activity.dismissLoading();
        controller.getClass();
        // The failure code goes into the pingback and also into the error tip shown with msg.
        PingbackUtils.sendPsprtPingback(null, true, code);
        PassportBaseActivity activity = controller.activity;
        controller.getClass();
        ToastHelper.showErrorTip(activity, msg, code, null, null);
    }

    @Override
    public final void onFailed2() {
        PhoneVerifyController controller = this.controller;
        controller.activity.dismissLoading();
        controller.getClass();
        // This path carries no code, so it logs the fixed event psprt_timeout and shows the
        // network toast.
        PingbackUtils.sendPassportPingback("psprt_timeout", null);
        PassportBaseActivity activity = controller.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
    }

    @Override
    public final void onSuccess() {
        PhoneVerifyController controller = this.controller;
        PassportBaseActivity activity = controller.activity;
        activity.dismissLoading();
        Bundle bundle = new Bundle();
        // The email and actionType are read from the controller at this moment, so they hold
        // whatever AccountSubmitCallback or another caller last wrote.
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("email", controller.email);
        bundle.putInt("page_action_vcode", controller.actionType);
        activity.dispatchPageAction(6002, true, false, bundle);
    }
}

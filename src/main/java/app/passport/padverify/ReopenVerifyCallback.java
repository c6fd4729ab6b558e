/*
 * Handles the environment check started after an inspect-mode SMS check succeeds: on success it
 * binds the phone, and on failure it branches on the result code. Both methods first check that
 * the SendMsgVerifyDialog is still showing, so replies that arrive after a dismiss do nothing.
 */
package app.passport.padverify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;

import org.velreren.android.video.ui.account.R;

public final class ReopenVerifyCallback implements ResultCallback {

    public final SendMsgVerifyDialog host;
    /**
     * Helper that started the check; bindPhone is called on this same instance.
     */
    public final PhoneVerifyHelper verifyRequester;

    public ReopenVerifyCallback(SendMsgVerifyDialog dialog, PhoneVerifyHelper sender) {
        this.host = dialog;
        this.verifyRequester = sender;
    }

    @Override
    public final void onSuccess(String token) {
        SendMsgVerifyDialog holder = this.host;

        // The token argument is not used; binding takes the dialog's stored area code and phone
        // number.
        if (holder.isDialogShowing()) {
            PassportBaseActivity activity = holder.activity;
            String areaCode = holder.areaCode;
            String phoneNumber = holder.phoneNumber;
            verifyRequester.bindPhone(activity, areaCode, phoneNumber);
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        SendMsgVerifyDialog holder = host;
        Dialog dialog = holder.dialog;
        PassportBaseActivity activity = holder.activity;
        if (holder.isDialogShowing()) {
            activity.dismissLoading();
            // Code G00000 closes this dialog and opens phone verification again, passing
            // from_second_inspect plus the same area code and number.
            if ("G00000".equals(code)) {
                Logger2.log("PadSendMsgVerifyDialog", "reOpenVerifyPhonePage");
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_second_inspect", true);
                bundle.putString("areaCode", holder.areaCode);
                bundle.putString("phoneNumber", holder.phoneNumber);
                new PhoneVerifyPresenter(activity, bundle).dialog.show();
            } else if (!TextUtils.isEmpty(code)) {
                DialogUtils.showSignInFailedAndLog(activity, message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The failure dialog closes this dialog only when it is itself dismissed.
                        host.dialog.dismiss();
                    }
                });
            } else {
                SendMsgVerifyDialog.showMessage(holder, activity.getString(R.string.psdk_tips_network_fail_and_try));
                dialog.dismiss();
            }
        }
    }
}

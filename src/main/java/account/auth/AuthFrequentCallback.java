/*
 * Receives the result of qrTokenLogin2. Both outcomes hide the loading indicator. A message, if
 * there is one, is shown in a frequent-operation dialog, and dismissing that dialog returns to the
 * activity's checkAppHasAnotherActivity.
 */
package account.auth;

import com.iqiyi.psdk.exui.R;

import account.dialog.ToastHelper;
import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public final class AuthFrequentCallback extends Callback {
    public final AuthorizationActivity activity;

    public AuthFrequentCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object data) {
        AuthorizationActivity authorizationActivity = this.activity;
        String msg = (String) data;
        authorizationActivity.dismissLoading();
        // On success the auth icon is reset to the phone drawable before the message is checked.
        this.activity.authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
        // An invalid message means there is nothing to report, so no dialog appears and the
        // activity stays open.
        if (PassportUtils.isInvalidString(msg)) {
            return;
        }
        ToastHelper.showDialogWithDismiss(authorizationActivity, authorizationActivity.getString(R.string.psdk_frequent_operation_tip), msg, new ActivityDismissListener(authorizationActivity));
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onFail(Object data) {
        AuthorizationActivity authorizationActivity = this.activity;
        authorizationActivity.dismissLoading();
        // Failure data that is not a String gives a null message, but the dialog is still shown.
        ToastHelper.showDialogWithDismiss(authorizationActivity, authorizationActivity.getString(R.string.psdk_frequent_operation_tip), data instanceof String ? (String) data : null, new ActivityDismissListener(authorizationActivity));
    }
}

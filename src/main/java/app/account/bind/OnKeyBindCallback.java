/*
 * Receives the result of the one-key environment check started by
 * BindPhoneNumberUi.startOnKeyBind. On failure it shows a sign-in-failed dialog, and dismissing
 * that dialog returns the page to its normal layout. On success it starts verifyAndBind with the
 * stored phone number.
 */
package app.account.bind;

import org.velreren.android.video.ui.account.R;

import account.bind.PhoneBindFlow;
import account.dialog.DialogUtils;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import passport.verify.ResultCallback;

public final class OnKeyBindCallback implements ResultCallback {
    public final BindPhoneNumberUi ui;

    public OnKeyBindCallback(BindPhoneNumberUi bindPhoneNumberUi) {
        this.ui = bindPhoneNumberUi;
    }

    @Override
    public final void onFailure(String code, String message) {
        final BindPhoneNumberUi bindPhoneNumberUi = ui;
        bindPhoneNumberUi.activity.dismissLoading();
        // A message that PassportUtils judges invalid is replaced by a local string resource, so
        // the dialog always has text.
        if (PassportUtils.isInvalidString(message)) {
            message = bindPhoneNumberUi.activity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }
        DialogUtils.showSignInFailedAndLog(bindPhoneNumberUi.activity, message, new BindDismissListener(bindPhoneNumberUi));
    }

    @Override
    public final void onSuccess(String token) {
        BindPhoneNumberUi bindPhoneNumberUi = ui;
        PrefetchSession.InstanceHolder.instance.hasNetworkError = bindPhoneNumberUi.fromClickManage;
        // Unlike submitPaginated, this passes the stored phoneNum instead of an empty phone, and
        // no cancel check.
        PhoneBindFlow.verifyAndBind(bindPhoneNumberUi.activity, bindPhoneNumberUi.phoneNum, bindPhoneNumberUi.readPhoneInput(), bindPhoneNumberUi.areaCode, 2, true, bindPhoneNumberUi.getRpage(), null);
    }
}

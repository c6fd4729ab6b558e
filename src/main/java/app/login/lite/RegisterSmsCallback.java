/*
 * Handles the reply to PhoneVerifyFragment's send-SMS request. Both outcomes hide loading,
 * re-enable the submit view, set submit style 2 and then show a toast.
 */
package app.login.lite;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import device.ResultCallback;

public final class RegisterSmsCallback implements ResultCallback {
    public final PhoneVerifyFragment fragment;

    public RegisterSmsCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed(Object error) {
        fragment.hideLoading();
        fragment.getSubmitView().setEnabled(true);
        fragment.setSubmitButtonStyle(2);
        TipHelper.showToastRes(R.string.psdk_net_err, fragment.activity);
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        fragment.hideLoading();
        // Missing keys read as empty strings, so a reply without errcode takes the failure branch.
        String errCode = JsonUtil.optStringOr(response, "errcode", "");
        String errMsg = JsonUtil.optStringOr(response, "errmsg", "");
        fragment.getSubmitView().setEnabled(true);
        fragment.setSubmitButtonStyle(2);
        // Only errcode "0" toasts the code-sent message and moves on to the next verify page. Any
        // other code toasts errmsg, or a fixed fallback when errmsg is invalid, and stays on the
        // page.
        if ("0".equals(errCode)) {
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, fragment.activity);
            fragment.onNextVerifyPage();
        } else {
            if (PassportUtils.isInvalidString(errMsg)) {
                errMsg = "高铁网络异常";
            }

            TipHelper.showToast(fragment.activity, errMsg);
        }

    }
}

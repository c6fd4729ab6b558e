/*
 * Handles the response that lists verification methods for SecondVerifyPage. A parsed response
 * updates the page's traceId, phone number and encrypted uid, then shows the offered methods. An
 * empty method list, a parse error or a request failure goes to onFailed, which either asks the
 * user to bind a phone or falls back to SMS verification.
 */
package login;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import device.ResultCallback;
import app.passport.login.PassportUtils;
import account.dialog.ToastHelper;
import app.auth.JsonUtil;

/**
 * Handles the response of the verification methods request.
 */

public final class ReviewLoginCallback implements ResultCallback {

    /**
     * Parent object.
     */
    public final SecondVerifyPage page;

    public ReviewLoginCallback(SecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void onFailed(Object backData) {
        SecondVerifyPage p = this.page;

        p.loadingView.setVisibility(View.GONE);
        // The bind-phone alert appears when the server answered noverify or the page has no valid
        // phone number. For example, onFailed with an empty string and a valid phone goes to the
        // SMS branch. The alert's listener cancels verification in second-verify mode and
        // otherwise goes back via MultiAccountDismissListener.
        if ("noverify".equals(backData) || PassportUtils.isInvalidString(p.phoneNumber)) {
            p.sendPingback("22", "fail_reviewLogin", "", "");
            if (p.isSecondVerifyMode()) {
                ToastHelper.showAlertDialog(p.activity, "当前账号未绑定手机号，暂时无法进行验证，请先绑定手机号。", p.getString(R.string.psdk_multieditinfo_exit_y), new CancelVerifyListener(this));
            } else {
                ToastHelper.showAlertDialog(p.activity, "当前账号未绑定手机号，暂时无法进行验证，请先绑定手机号。", p.getString(R.string.psdk_multieditinfo_exit_y), new MultiAccountDismissListener(this));
            }
        } else {
            p.requestSmsCode();
            p.itemText.setVisibility(View.GONE);
            p.secondTitle.setText("验证方法");
        }
    }

    @Override
    public final void onSuccess(Object backData) {
        String json = (String) backData;

        SecondVerifyPage p = this.page;
        p.loadingView.setVisibility(View.GONE);
        try {
            JSONObject response = new JSONObject(json);

            JSONArray authTypes = JsonUtil.optJsonArray("authTypes", response);

            // trace_id is always overwritten, with an empty string if it is absent. phone and
            // uid_enc replace the page's values only when they are valid.
            p.traceId = JsonUtil.optStringOr(response, "trace_id", "");

            String s8 = JsonUtil.optStringOr(response, "phone", "");
            if (!PassportUtils.isInvalidString(s8)) {
                p.phoneNumber = s8;
            }

            String s9 = JsonUtil.optStringOr(response, "uid_enc", "");
            if (!PassportUtils.isInvalidString(s9)) {
                p.uidEncrypted = s9;
            }

            JSONArray authedThird = JsonUtil.optJsonArray("third_account", response);

            // A missing or empty authTypes array is treated like the server's noverify answer.
            if (authTypes != null && authTypes.length() >= 1) {
                SecondVerifyPage.showVerifyItems(p, authTypes, authedThird);
            } else {
                onFailed("noverify");
            }
        } catch (JSONException e) {
            // A malformed response is treated as a generic failure, which falls to SMS unless the
            // page lacks a valid phone number.
            onFailed("");
        }
    }
}

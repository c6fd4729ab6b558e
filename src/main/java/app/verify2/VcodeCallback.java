/*
 * Handles the result of a code check for an EmailCodeVerifyFragment. Every method first checks
 * isAdded, so a fragment that is no longer attached ignores the result. A network failure and a
 * server rejection both send message 2 to the host's handler; a rejection also re-enables the code
 * underlines and shows a dialog whose button clears the input through ResendClickListener. On
 * success the keyboard is hidden, a toast is shown, and the next step is chosen by
 * host.pageAction.
 */
package app.verify2;

import android.os.Bundle;
import android.view.View;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.login.lite.SmsCodeInputView;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import account.bind.PhoneBindFlow;
import login.match.AccountViewUtils;
import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public final class VcodeCallback implements AuthCallback {
    public final EmailCodeVerifyFragment host;

    public VcodeCallback(EmailCodeVerifyFragment controller) {
        this.host = controller;
    }

    @Override
    public void onFailed2() {
        EmailCodeVerifyFragment host = this.host;
        if (host.isAdded()) {
            PageActivity pageActivity = host.activity;
            pageActivity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", host.getRpage());
            // Message 2 goes to the host's handler on all three paths.
            host.handler.sendEmptyMessage(2);
            host.onVerifyFailed(host.getString(R.string.psdk_tips_network_fail_and_try), null);
        }
    }

    @Override
    public void onFailure(String responseCode, String errReason) {
        EmailCodeVerifyFragment host = this.host;
        if (host.isAdded()) {
            host.activity.dismissLoading();
            PingbackUtils.sendPsprtPingback(host.getRpage(), false, responseCode);
            host.handler.sendEmptyMessage(2);
            SmsCodeInputView inputViews = host.inputViews;
            // pendingDigits is cleared, and each underline is set enabled and selected, before the
            // dialog appears.
            inputViews.pendingDigits = null;
            for (View line : inputViews.codeUnderlines) {
                line.setEnabled(true);
                line.setSelected(true);
            }
            
            PageActivity pageActivity = host.activity;
            ToastHelper.showDialog(
                pageActivity,
                errReason,
                pageActivity.getString(R.string.psdk_btn_OK),
                new ResendClickListener(host, responseCode)
            );
        }
    }

    @Override
    public void onSuccess() {
        EmailCodeVerifyFragment host = this.host;
        if (host.isAdded()) {
            PageActivity pageActivity = host.activity;
            AccountViewUtils.hideSoftInputFromActivity(pageActivity);
            host.handler.sendEmptyMessage(2);
            TipHelper.showToastRes(R.string.psdk_phone_my_account_vcode_success, pageActivity);
            int i = host.pageAction;
            // For example, pageAction 11 dismisses loading and opens MODIFY_PWD_APPLY with
            // KEY_INSPECT_FLAG true and page_action_vcode 11.
            if (i == 8 || i == 11) {
                pageActivity.dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", i);
                bundle.putString("phoneNumber", host.phoneNumber);
                bundle.putString("areaCode", host.areaCode);
                pageActivity.showPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle, true);
                return;
            }
            // Actions 6, 2 and 7 need inspectFlag. Without it they match no branch, so after the
            // toast nothing navigates and loading is not dismissed here.
            if (i == 6 && host.inspectFlag) {
                PhoneBindFlow.setMainDevice(pageActivity, host.hiddenPhone, i, host.phoneNumber, host.areaCode, host.email, false, host.getRpage(), null);
                return;
            }
            if (i == 2 && host.inspectFlag) {
                // fromSecondInspect decides between binding directly and opening the bind page
                // with the same action. Action 7 below follows the same pattern with the
                // change-phone page.
                if (host.fromSecondInspect) {
                    PhoneBindFlow.verifyAndBind(pageActivity, host.hiddenPhone, host.phoneNumber, host.areaCode, i, false, host.getRpage(), null);
                } else {
                    pageActivity.dismissLoading();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("page_action_vcode", 2);
                    bundle2.putBoolean("KEY_INSPECT_FLAG", true);
                    pageActivity.switchPageWithData(UiId.BIND_PHONE_NUMBER.ordinal(), bundle2);
                }
                return;
            }
            if (i == 7 && host.inspectFlag) {
                if (host.fromSecondInspect) {
                    PhoneBindFlow.verifyAndBind(pageActivity, host.hiddenPhone, host.phoneNumber, host.areaCode, i, false, host.getRpage(), null);
                } else {
                    pageActivity.dismissLoading();
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("KEY_INSPECT_FLAG", true);
                    bundle3.putInt("page_action_vcode", 7);
                    pageActivity.showPage(UiId.CHANGE_PHONE.ordinal(), bundle3, false);
                }
                return;
            }
            // Action 9 ignores inspectFlag. It starts an environment check whose callback gets the
            // helper and the same area code and number.
            if (i == 9) {
                String area = host.areaCode;
                String number = host.phoneNumber;
                PhoneVerifyHelper verifyHelper = new PhoneVerifyHelper();
                verifyHelper.startEnvCheck(area, number, new SmsVerifyCallback(host, verifyHelper, area, number));
            }
        }
    }
}

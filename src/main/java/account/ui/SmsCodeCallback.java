/*
 * Handles the server reply to an SMS code request from SmsVerifyDialog.sendSmsCode, but only while
 * the host activity is alive, hiding its loading indicator first. With needVerify true a send with
 * code "A00000" shows the dialog; with it false, message 1 goes to the dialog's countdown handler.
 * Code "P00223" starts slide verification with the check token unless the check result level is 3,
 * "P00174" shows a three-button prompt, and other codes show msg as a toast. A network failure
 * posts message 2 and shows a retry toast.
 */
package account.ui;

import account.dialog.DialogUtils;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import device.ResultCallback;
import login.match.AccountViewUtils;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;

public final class SmsCodeCallback implements ResultCallback {
    public final boolean needVerify;
    public final Fragment fragment;
    public final SmsVerifyDialog dialog;
    public final PassportBaseActivity activity;

    public SmsCodeCallback(SmsVerifyDialog verifyDialog, PassportBaseActivity activity, boolean needVerify, Fragment fragment) {
        this.dialog = verifyDialog;
        this.activity = activity;
        this.needVerify = needVerify;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // optString returns an empty string for an absent key, so code and msg are never null.
        JSONObject json = (JSONObject)obj;
        Handler handler = this.dialog.handler;
        PassportBaseActivity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoading();
            String code = json.optString("code");
            String msg = json.optString("msg");
            CheckEnvResult result = PrefetchSession.InstanceHolder.instance.authListener;

            if ("A00000".equals(code)) {
                if (this.needVerify) {
                    this.dialog.show(activity.getSupportFragmentManager(), "MultiAccountSmsVerifyDialog-->");
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if ("P00223".equals(code) && result.level != 3) {
                // The request code tells which flow asked: 30007 with needVerify, 30008 without.
                // SmsVerifyDialog.onActivityResult handles 30008 by resending with the returned
                // token.
                int requestCode = this.needVerify ? 30007 : 30008;
                String token = result.token;
                AccountViewUtils.startSlideVerifyForLanviRio(activity, this.fragment, requestCode, token, this.dialog.businessType, this.dialog.phone);
            } else {
                if (!this.needVerify) {
                    handler.sendEmptyMessage(2);
                }

                if ("P00174".equals(code)) {
                    int businessType = this.dialog.businessType;
                    String areaCode = this.dialog.areaCode;
                    String phone = this.dialog.phone;
                    if (PassportUtils.isActivityAlive(activity)) {
                        // An invalid server message falls back to the over-limit resource text.
                        if (PassportUtils.isInvalidString(msg)) {
                            msg = activity.getString(R.string.psdk_sms_over_limit_tips);
                        }

                        String title = activity.getString(R.string.psdk_title_tip);
                        String cancel = activity.getString(R.string.psdk_btn_cancel);
                        String left = activity.getString(R.string.psdk_sms_btn_use_up);
                        String right = activity.getString(R.string.psdk_sms_btn_other_phone_up);
                        PingbackUtils.sendPingbackUrl("sxdx_dxsx");
                        // VerifyCodeClickListener opens the direct SMS page and
                        // ContinueClickListener the SMS login page; the last listener is null.
                        DialogUtils.showThreeButtonDialog(activity, "", title, msg, left, right, cancel,
                                new VerifyCodeClickListener(this.dialog, activity, businessType, phone, areaCode), new ContinueClickListener(this.dialog, activity, businessType, phone, areaCode), null);
                    }
                } else {
                    TipHelper.showToast(activity, msg);
                }
            }
        }
    }

    @Override
    public void onFailed(Object obj) {
        PassportBaseActivity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoading();
            this.dialog.handler.sendEmptyMessage(2);
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }
    }
}

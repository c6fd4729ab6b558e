/*
 * Requests an SMS verification code and handles each outcome on the requesting page. send reads
 * the area code and passes a VcodeCallback to AccountManager; BindResultCallback builds the same
 * callback directly. Each callback method returns when no page is held, and otherwise closes the
 * loading indicator first. Success opens the code-entry page, code P00223 leads to slide
 * verification, other failures show the reason as a toast, and a code error shows either a toast
 * or a three-button dialog offering other ways to verify.
 */
package account.phone;

import account.dialog.DialogUtils;
import android.os.Bundle;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import passport.account2.AccountManager;
import passport.account2.StatusCallback;

/**
 * 发送短信验证码，由单独的类处理回调
 */
public final class VcodeSender {

    /**
     * 发送短信验证码
     *
     * @param page       当前页面
     * @param phone      手机号
     * @param token      随请求发送的token
     * @param smsType    短信类型
     * @param pageAction 页面动作
     */
    public static void send(PassportBaseActivity page, String phone,
                            String token, int smsType, int pageAction) {
        // The area code is read from PBUtil when the request starts rather than passed in by the
        // caller.
        String areaCode = PBUtil.getAreaCode();
        AccountManager.getInstance().fetchInfoWithKey(smsType, phone, areaCode, token,
                new VcodeCallback(page, phone, areaCode, smsType, pageAction));
    }

    /**
     * 发送短信验证码带的callback
     */
    public static final class VcodeCallback implements StatusCallback {
        public final PassportBaseActivity page;
        public final int smsType;
        public final int pageAction;
        public final String phone;

        public final String areaCode;

        public VcodeCallback(PassportBaseActivity page, String phone, String areaCode, int smsType, int pageAction) {
            this.page = page;
            this.phone = phone;
            this.areaCode = areaCode;
            this.smsType = smsType;

            this.pageAction = pageAction;
        }

        @Override
        public void onFailure(String code, String reason) {
            if (page == null) {
                return;
            }

            page.dismissLoading();

            CheckEnvResult environment = PrefetchSession.InstanceHolder.instance.authListener;
            // Slide verification is skipped when the shared environment's level is 3; the reason
            // is then shown as a toast, like any other failure.
            if ("P00223".equals(code) && environment.level != 3) {
                // P00223 时转入滑动验证
                int pAction = pageAction + 3456;
                String oldToken = environment.token;
                AccountViewUtils.startSlideVerifyForLanviRio(page, null, pAction,
                        oldToken, smsType, phone);
            } else {
                TipHelper.showToast(page, reason);
            }
        }

        @Override
        public void onNetworkError() {
            if (page == null) {
                return;
            }

            page.dismissLoading();

            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, page);
        }

        @Override
        public void onCodeError(String code, String reason) {
            if (page == null) {
                return;
            }

            page.dismissLoading();

            PingbackUtils.sendPassportPingback("psprt_P00174", "setting_account");

            // Actions that are not permission request codes only get a toast, which uses the
            // over-limit tip when the reason is blank or invalid.
            if (!page.isPermissionRequestCode(pageAction)) {
                TipHelper.showToast(page, PassportUtils.isInvalidString(reason) ?
                        page.getString(R.string.psdk_sms_over_limit_tips) : reason);
                return;
            }

            // The dialog appears only while the page is alive. Its first button continues by SMS
            // through UseUpSmsClickListener, the second switches phone through
            // OtherPhoneClickListener, and cancel has no listener.
            if (PassportUtils.isActivityAlive(page)) {
                // 短信不足的时候，用户可以选择其他方式验证身份
                String tip = PassportUtils.isInvalidString(reason) ?
                        page.getString(R.string.psdk_sms_over_limit_tips) : reason;

                String btn1 = page.getString(R.string.psdk_btn_cancel);
                PingbackUtils.sendPingbackUrl("sxdx_dxsx");
                DialogUtils.showThreeButtonDialog(page, "", page.getString(R.string.psdk_title_tip),
                        tip, page.getString(R.string.psdk_sms_btn_use_up),
                        page.getString(R.string.psdk_sms_btn_other_phone_up), btn1,
                        new UseUpSmsClickListener(page, phone, areaCode, pageAction),
                        new OtherPhoneClickListener(page, phone, areaCode, pageAction),
                        null);
            }
        }

        @Override
        public void onSuccess() {
            if (page == null) {
                return;
            }

            page.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, page);

            AccountViewUtils.hideSoftInputFromActivity(page);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phone);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", pageAction);
            // The keys phoneNumber, areaCode and page_action_vcode carry what the code-entry page
            // receives.
            page.launchPage36(page, bundle);
        }
    }
}

/*
 * Page that shows a masked phone number and asks the user to verify it. Phone number, area code
 * and the primary-device flag come from saved state when the page is recreated, otherwise from the
 * activity's page-data Bundle, and onSaveInstanceState writes them back under the same keys. The
 * submit button resends an SMS code, or in password-login state shows an SMS-limit dialog or a
 * toast. The second button leads to an appeal, to feedback or to a notice dialog, depending on the
 * host package and a config switch. isSetPrimaryDevice picks verify scene 6 instead of 3 and shows
 * an extra message.
 */
package app.verify2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.account.bind.BasePhoneLoginUI;
import account.dialog.DialogUtils;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import logout.PassportHelper;
import passport.module.PassportActionHandler;
import zalvofen.PackageNames;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.R.IdRes2;

public class PhoneVerifyDeviceFragment extends BasePhoneLoginUI implements View.OnClickListener {
    /**
     * When true, getVerifyScene returns 6 instead of 3, and the must-verify message is shown.
     */
    public boolean isSetPrimaryDevice;
    public TextView promptView2;
    public TextView promptView3;
    public TextView newDeviceMsgView;
    public TextView appealButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.tv_submit) {
            PingbackUtils.sendPassportPingback("xsb_yzsjh_yz", "xsb_yzsjh");

            LoginState state = LoginState.SingletonHolder.INSTANCE;
            // In password-login state no SMS is resent. state.cookie becomes the message text,
            // falling back to the over-limit string when it is invalid.
            if (state.isPwdLogin) {
                PingbackUtils.sendPingbackUrl("psprt_xsbgo2upsms");

                String str = state.cookie;
                if (PassportUtils.isInvalidString(str)) {
                    str = getString(R.string.psdk_sms_over_limit_tips);
                }
                // If the activity accepts the current scene in isPermissionRequestCode, the
                // SMS-limit dialog is shown with the message; otherwise the same text appears as a
                // toast.
                if (activity.isPermissionRequestCode(getVerifyScene())) {
                    String phone = phoneNumber;
                    String areaCode = this.areaCode;
                    int puiScene = getVerifyScene();
                    FontScaleHelper.isFontChanged();
                    showSmsLimitDialog(false, false, false, "", phone, areaCode, puiScene, str);
                } else {
                    TipHelper.showToast(activity, str);
                }
            } else {
                resendSmsCode();
            }
        } else if (id == IdRes2.tv_submit2) {
            PingbackUtils.sendPassportPingback("psprt_appeal", "xsb_yzsjh");
            String packageName = activity.getPackageName();

            // Outside the known host packages only a notice dialog is shown.
            if (!PackageNames.qiyiPackageName.equals(packageName) && !PackageUtils.tvMobilePackage.equals(activity.getPackageName())) {
                DialogUtils.showSignInFailedAndLog(activity, getString(R.string.psdk_phone_my_account_no_sms_tip), new NoOpDismissListener());
            } else {
                PassportManager.getAppContext();
                // With OPEN_APPEAL_SYS on, the appeal transition runs. With it off (the default is
                // false), a pingback is sent and feedback opens through the config object cast to
                // PassportActionHandler.
                if (ScrollBridgeUtil.getBooleanConfig("OPEN_APPEAL_SYS", "default_sharePreference", false)) {
                    PassportHelper.sendTransitionAction();
                } else {
                    PingbackUtils.sendPassportPingback("psprt_go2feedback", "xsb_yzsjh");
                    ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated, or the values are lost when the
        // page is recreated.
        outState.putString("areaCode", this.areaCode);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putBoolean("isSetPrimaryDevice", this.isSetPrimaryDevice);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Saved state takes priority over page data. Page data is used only when it is a Bundle;
        // otherwise the fields keep their current values.
        if (savedInstanceState != null) {
            this.areaCode = savedInstanceState.getString("areaCode");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.isSetPrimaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
        } else {
            Object data = this.activity.pageData;
            if (data != null && (data instanceof Bundle)) {
                Bundle pageBundle = (Bundle) data;
                this.areaCode = pageBundle.getString("areaCode");
                this.phoneNumber = pageBundle.getString("phoneNumber");
                this.isSetPrimaryDevice = pageBundle.getBoolean("isSetPrimaryDevice");
            }
        }
        this.submitButton = (TextView) rootView.findViewById(IdRes2.tv_submit);
        this.appealButton = (TextView) rootView.findViewById(IdRes2.tv_submit2);
        this.newDeviceMsgView = (TextView) rootView.findViewById(IdRes2.tv_newdevice_msg);
        this.promptView2 = (TextView) rootView.findViewById(IdRes2.tv_prompt2);
        this.promptView3 = (TextView) rootView.findViewById(IdRes2.tv_prompt3);

        this.submitButton.setOnClickListener(this);
        this.appealButton.setOnClickListener(this);

        // Empty values fall back to LoginState fields: phoneNumber takes its areaCode field, and
        // areaCode takes its email field.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.phoneNumber = LoginState.SingletonHolder.INSTANCE.areaCode;
        }
        if (TextUtils.isEmpty(this.areaCode)) {
            this.areaCode = LoginState.SingletonHolder.INSTANCE.email;
        }

        this.promptView2.setText(getString(R.string.psdk_account_verify_phone));
        // The number is shown with "****" as the mask, built from the values settled above.
        this.promptView3.setText(PassportUtils.formatPhoneMasked(this.areaCode, this.phoneNumber, "****"));
        if (this.isSetPrimaryDevice) {
            this.newDeviceMsgView.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        }
        // The page statistic is sent only after the fields and views have been set up.
        sendPageStat();
    }

    @Override
    public int getSceneType() {
        return 4;
    }

    @Override
    public int getVerifyScene() {
        // onClick uses this scene for the permission check and passes it to the SMS-limit dialog.
        return this.isSetPrimaryDevice ? 6 : 3;
    }

    @Override
    public String getPageName() {
        return "PhoneVerifyDeviceUI";
    }

    @Override
    public String readPhoneInput() {
        return this.phoneNumber;
    }

    @Override
    public String getRpage() {
        return "xsb_yzsjh";
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verify_device;
    }
}

/*
 * Entry page for changing the password, offering a phone route, an email route and a one-key
 * verification route. onViewCreated hides both the normal and the one-key layouts. In switch-login
 * mode it shows the normal entries at once; otherwise, unless the call type is 5, it shows loading
 * and asks PhoneVerifyHelper to check the verify switch, with ModifyPwdPhoneCallback receiving the
 * result. Call type 5 is handled in onStart instead. onClick dispatches by view id.
 * showAccountEntries fills the buttons with the masked phone and email and is reached from
 * onStart, the change-account link and switch mode.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import psdk.view.PCheckBox;

import app.account.bind.BasePhoneLoginUI;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.common.AppBroadcaster;
import app.design.AuthTypeUtils;
import app.core.CallbackAdapter;
import account.dialog.ToastHelper;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import passport.account2.AccountManager;
import app.login7.LiteSelfInfoShowHelper;
import account.state.AccountState;
import passport.module.PassportUtil;
import passport.verify.PhoneVerifyHelper;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public class ModifyPwdEntranceFragment extends BasePhoneLoginUI implements View.OnClickListener {

    public TextView normalModifyPwdText;
    public View normalLayout;

    public String pendingValue;
    public PCheckBox protocolCheckButton;
    public TextView tipsText;
    public TextView secureTxt;
    public TextView onkeyTxt;
    public TextView protocolNameTxt;
    public TextView changeAccountTxt;
    public TextView modifyPwdText;

    public View onKeyLayout;

    public ViewStub forbiddenLayout;

    /**
     * Created in onViewCreated, so the one-key click and the verify-switch check both depend on
     * that method having run first.
     */
    public PhoneVerifyHelper presenter;

    @Override
    public final void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        this.rootView = rootView;
        presenter = new PhoneVerifyHelper();

        normalLayout = rootView.findViewById(R.id.psdk_normal_verify_layout);
        this.submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        this.normalModifyPwdText = (TextView) rootView.findViewById(R.id.tv_submit2);
        this.modifyPwdText = (TextView) rootView.findViewById(R.id.tv_modifypwd_text);

        // The normal layout starts hidden; showAccountEntries or the verify callback decides later
        // what becomes visible.
        normalLayout.setVisibility(View.GONE);

        onKeyLayout = rootView.findViewById(R.id.psdk_mobile_verify_layout);
        tipsText = (TextView) rootView.findViewById(R.id.psdk_tips);
        secureTxt = (TextView) rootView.findViewById(R.id.psdk_tv_secure_phonenum);
        onkeyTxt = (TextView) rootView.findViewById(R.id.psdk_on_key_verify);
        protocolNameTxt = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        changeAccountTxt = (TextView) rootView.findViewById(R.id.psdk_tv_change_accout);
        protocolCheckButton = (PCheckBox) rootView.findViewById(R.id.psdk_cb_protocol_select_icon);
        // The one-key layout also starts hidden, so neither route is visible until a later step
        // shows one.
        onKeyLayout.setVisibility(View.GONE);

        forbiddenLayout = (ViewStub) rootView.findViewById(R.id.psdk_forbidden_layout);
        sendPageStat();

        // In switch-login mode no server check is made. Type 5 is skipped here because onStart
        // runs its own device check for that type.
        if (SwitchLoginHelper.enabled) {
            showAccountEntries();
        } else {
            if (AccountManager.getInstance().getModifyPwdCall().type != 5) {
                activity.showLoadingMessage(null, true);
                presenter.checkVerifySwitch(activity, new ModifyPwdPhoneCallback(this));
            }
        }
    }

    @Override
    public final int getVerifyScene() {
        // Scene 8 also appears as the page_action_vcode in bundles and as the style code for
        // one-key verification.
        return 8;
    }

    public final void showAccountEntries() {
        onKeyLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        modifyPwdText.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        normalModifyPwdText.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(this);
        normalModifyPwdText.setOnClickListener(this);

        // getString needs an attached fragment, and throws IllegalStateException otherwise, so the
        // text filling is skipped when the fragment is not attached.
        if (isAdded()) {
            if (!SwitchLoginHelper.enabled) {
                // These writes go to the inherited phoneNumber and areaCode fields. The masked
                // copy below is a local variable that shadows the field, so the field keeps the
                // unmasked number.
                phoneNumber = readPhoneInput();
                areaCode = PBUtil.getAreaCode();

                String mailNumber = PBUtil.getEmail();
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
                    String phoneNumber = PassportUtils.formatPhoneMasked(areaCode,
                            this.phoneNumber, "****");
                    // The phone button text is replaced only when both the phone number and the
                    // area code are non-empty; otherwise the layout's default text remains.
                    submitButton.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_phone_full), phoneNumber));
                }
                if (!TextUtils.isEmpty(mailNumber)) {
                    String mailText = AppBroadcaster.maskEmail(mailNumber);
                    normalModifyPwdText.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_email_full), mailText));
                }

                FontScaleHelper.applyFontType();
            }
        }
    }

    @Override
    public final String readPhoneInput() {
        // In switch-login mode the phone is always reported as empty, which steers onClick to the
        // phone-entry page.
        if (SwitchLoginHelper.enabled) return "";

        return PBUtil.getPhone();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_modifypwd_entrance;
    }

    @Override
    public final String getPageId() {
        return "ModifyPwdEntranceUI";
    }

    @Override
    public final String getRpage() {
        return "al_findpwd";
    }

    @Override
    public final void onClick(View v) {
        // There are three outcomes. A logged-in user with no stored phone, outside switch mode,
        // goes to phone binding. A known phone and area code resend the SMS directly. Anything
        // else opens the phone-entry page. For example, in switch mode readPhoneInput is "", so
        // the first two tests fail and MODIFY_PWD_PHONE opens.
        if (v.getId() == R.id.tv_submit) {   //use mobile to modify password
            PingbackUtils.sendPassportPingback("psprt_go2sms", getRpage());
            if (PassportManager.isLoggedIn() && TextUtils.isEmpty(readPhoneInput()) && !SwitchLoginHelper.enabled) {
                activity.switchPage(UiId.BIND_PHONE_NUMBER.ordinal());
            } else if (!TextUtils.isEmpty(readPhoneInput()) && !TextUtils.isEmpty(SwitchLoginHelper.enabled ? "" :
                    PBUtil.getAreaCode())) {
                resendSmsCode();
            } else {
                activity.switchPage(UiId.MODIFY_PWD_PHONE.ordinal());
            }
        } else if (v.getId() == R.id.tv_submit2) {   //use mail to modify password
            PingbackUtils.sendPassportPingback("psprt_go2mil", getRpage());
            // A logged-in user without an activated email gets a dialog; everyone else, including
            // users who are not logged in, is sent to the email page.
            if (PassportManager.isLoggedIn() && !PassportUtil.isEmailActivated()) {
                ToastHelper.showDialog(activity,
                        this.getString(R.string.psdk_modify_pwd_entrance_noemail),
                        null, "", null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", 8);
                activity.switchPage(UiId.MODIFY_PWD_EMAIL.ordinal());
            }
        } else if (v.getId() == R.id.psdk_tv_change_accout) {
            //change accout
            showAccountEntries();
        } else if (v.getId() == R.id.psdk_on_key_verify) { //one key login
            // The protocol box must be ticked before one-key verification starts; a null checkbox
            // skips this check.
            if (protocolCheckButton != null && !protocolCheckButton.isChecked()) {
                TipHelper.showBubbleTip(activity, protocolCheckButton, R.string.psdk_not_select_protocol_info);
            } else {
                activity.showLoadingMessage(null, true);
                // The result arrives through CallbackAdapter, tagged 1, with this fragment passed
                // to it.
                presenter.checkEnvironment(activity, AuthTypeUtils.getStyleCodeFor(8),
                        new CallbackAdapter(this, 1));

            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Type 5 defers the device check to onStart, matching the skip in onViewCreated.
        if (AccountManager.getInstance().getModifyPwdCall().type == 5) {
            activity.showLoadingMessage(getString(R.string.psdk_loading_wait), true);
            // The null check on deviceInfo guards the getDeviceType call below. The apply page
            // opens only when pending info, device info, an open master device, the OPEN_EDIT_PWD
            // flag (default false) and device type 1 are all present.
            if (LiteSelfInfoShowHelper.pendingInfo != null
                    && AccountState.Holder.instance.deviceInfo != null && PassportUtil.isMasterDeviceOpen()) {
                PassportManager.getAppContext();
                if (ScrollBridgeUtil.getBooleanConfig("OPEN_EDIT_PWD",
                        "default_sharePreference", false)
                        && AccountState.Holder.instance.deviceInfo.getDeviceType() == 1) {
                    // Loading is dismissed on every branch before the page changes.
                    activity.dismissLoading();
                    activity.showPage(UiId.MODIFY_PWD_APPLY.ordinal(), null, true);
                } else {
                    activity.dismissLoading();
                }
            } else {
                activity.dismissLoading();
            }
            // This still runs after the apply page is shown, so the entry buttons are prepared
            // either way.
            showAccountEntries();
        }
    }
}

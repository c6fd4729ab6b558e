/*
 * Quick re-login page for a previously used phone number: it shows the last avatar and a masked
 * phone, and its submit button runs an SMS login for that stored number. onViewCreated resolves
 * phoneNumber and areaCode from the current session or from preferences saved for the last
 * logged-out uid. readPhoneInput then hands that stored number to the login flow. Other buttons
 * switch to another login page or open feedback; otherWayView receives activity results and is
 * released in onDestroyView.
 */
package login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.account.PhoneNumberFormatter;
import app.account.bind.BasePhoneLoginUI;
import app.auth.TipHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.module.PassportActionHandler;
import psdk.view.OtherLoginWayView;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class ResmsLoginFragment extends BasePhoneLoginUI implements View.OnClickListener {
    public PDV avatarView;
    public TextView changeLoginView;
    public TextView helpView;
    public OtherLoginWayView otherWayView;
    public TextView reloginNameView;
    public PCheckBox protocolCheckBox;

    @Override
    public final int getVerifyScene() {
        return 5;
    }

    @Override
    public final String getRpage() {
        return "re_sms_login";
    }

    @Override
    public final int getLayoutId() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession.InstanceHolder.instance.pageId = "LoginByResmsUI";
        return R.layout.psdk_login_resms;
    }

    @Override
    public final String readPhoneInput() {
        // Returns the number resolved in onViewCreated rather than typed input.
        return phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Same gate as OtherWayClickListener: a host other than PhoneAccountActivity, or a
            // third-party login in the prefetch session, proceeds. Otherwise a bubble tip with the
            // protocol-info string is anchored at the checkbox.
            if (!(this.activity instanceof PhoneAccountActivity) || PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
                PingbackUtils.sendPassportPingback("sl_login", "re_sms_login");
                loginBySms();
                return;
            }
            TipHelper.showBubbleTip(this.activity, this.protocolCheckBox, R.string.psdk_not_select_protocol_info);
        } else if (id == R.id.tv_chg_login) {
            PingbackUtils.sendPassportPingback("psprt_other", "re_sms_login");
            // The cast requires a PhoneAccountActivity host; any other host makes this branch
            // throw ClassCastException.
            PhoneAccountActivity activity = (PhoneAccountActivity) this.activity;
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // Page choice: a prefetch page id of LoginByMobileUI leads to SMS login; otherwise
            // mobile login is used when prefetch is available, and SMS login if not.
            if ("LoginByMobileUI".equals(PrefetchSession.InstanceHolder.instance.pageId)) {
                activity.switchPage(UiId.LOGIN_SMS.ordinal());
            } else if (MobileLoginHelper.isPrefetchAvailable()) {
                activity.switchPage(UiId.LOGIN_MOBILE.ordinal());
            } else {
                activity.switchPage(UiId.LOGIN_SMS.ordinal());
            }
        } else if (id == R.id.tv_help) {
            PingbackUtils.sendPassportPingback("psprt_help", "re_sms_login");
            ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
        }
    }

    @Override
    public final String getPageId() {
        return "LoginByResmsUI";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OtherLoginWayView otherLoginWayView = this.otherWayView;
        if (otherLoginWayView != null) {
            otherLoginWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        OtherLoginWayView otherLoginWayView = this.otherWayView;
        if (otherLoginWayView != null) {
            otherLoginWayView.unregisterReceivers();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When the page becomes visible again, the submit button is re-enabled and the checkbox is
        // re-checked through PhoneAccountActivity.setCheckBoxChecked.
        if (!hidden) {
            this.submitButton.setEnabled(true);
            if (this.activity instanceof PhoneAccountActivity) {
                PhoneAccountActivity.setCheckBoxChecked(this.protocolCheckBox);
            }
        }
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        Object obj = this.activity.pageData;
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            bundle.getInt("KEY_FINGER_FROM");
        }
        TextView protocolView = (TextView) this.rootView.findViewById(R.id.psdk_tv_protocol);
        AccountViewUtils.setProtocolText(this.activity, protocolView, false);
        this.avatarView = (PDV) this.rootView.findViewById(R.id.phone_avatar_icon);
        this.reloginNameView = (TextView) this.rootView.findViewById(R.id.tv_relogin_name);
        this.submitButton = (TextView) this.rootView.findViewById(R.id.tv_submit);
        this.changeLoginView = (TextView) this.rootView.findViewById(R.id.tv_chg_login);
        this.helpView = (TextView) this.rootView.findViewById(R.id.tv_help);
        this.protocolCheckBox = (PCheckBox) this.rootView.findViewById(R.id.psdk_cb_protocol_info);
        // Without a PhoneAccountActivity host, the checkbox gets no listener and keeps its layout
        // state.
        if (this.activity instanceof PhoneAccountActivity) {
            this.protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) this.activity).checkListener);
            PhoneAccountActivity.setCheckBoxChecked(this.protocolCheckBox);
        }
        this.submitButton.setOnClickListener(this);
        this.changeLoginView.setOnClickListener(this);
        PassportManager.getDataCache();
        // The help link and its divider are hidden on this page in every case.
        this.rootView.findViewById(R.id.line_help).setVisibility(8);
        this.helpView.setVisibility(8);
        this.otherWayView = (OtherLoginWayView) this.rootView.findViewById(R.id.other_way_view);
        this.otherWayView.setFragment(this);
        showRegisterEntry();
        String loginPhone = "";
        UserInfo userInfo = PassportManager.getCurrentUser();
        // The last saved icon is shown only when a user exists and the icon string is valid;
        // otherwise a bundled default image is shown.
        if (userInfo != null && !PassportUtils.isInvalidString(userInfo.getLastIcon())) {
            this.avatarView.setImageURI(Uri.parse(userInfo.getLastIcon()));
        } else {
            this.avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // Uid saved at logout, empty by default; it selects the per-user preferences that hold the
        // saved phone and area code.
        String uid = ScrollBridgeUtil.getStringConfig("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        // Phone source order: the logged-in session's phone first, then the formatted phone saved
        // for the last logged-out uid; with neither, loginPhone stays empty.
        if (PassportManager.isLoggedIn()) {
            loginPhone = PBUtil.getPhone();
        } else if (!Logger2.isEmpty(uid)) {
            String phone = ScrollBridgeUtil.getStringConfig("SUCCESS_LOGIN_USER_PHONE", "", PassportUtil.getUserPrefsName(uid));
            loginPhone = PhoneNumberFormatter.format(phone);
        }
        String area_code = ScrollBridgeUtil.getStringConfig("SUCCESS_LOGIN_USER_AREA", "", PassportUtil.getUserPrefsName(uid));
        // Empty saved values fall back to the current user's phone and area code; for example, no
        // saved area code gives userInfo.getAreaCode().
        phoneNumber = TextUtils.isEmpty(loginPhone) ? userInfo.getUserPhoneNum() : loginPhone;
        areaCode = TextUtils.isEmpty(area_code) ? userInfo.getAreaCode() : area_code;
        // The visible label is formatPhoneMasked applied to the area code and phone, with **** as
        // the mask.
        this.reloginNameView.setText(PassportUtils.formatPhoneMasked(areaCode, phoneNumber, "****"));
        this.activity.getIntent();
        sendPageStat();
    }
}

/*
 * Shows the SMS phone-login page on top of BasePhoneLoginUI. On creation it takes the area name,
 * area code and phone number from the host activity's page data when that data is a Bundle. It
 * then builds the base views and fills the region and phone fields from those values. Submitting
 * starts SMS login only when the host is not a PhoneAccountActivity or when the shared session
 * records the protocol as checked; otherwise it hides the keyboard and shows a tip on the
 * checkbox. Showing the page again refreshes the register entry, the submit button and the
 * checkbox.
 */
package login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.context.QyContext;

import login.match.AccountViewUtils;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.account.bind.BasePhoneLoginUI;
import psdk.view.OtherLoginWayView;
import psdk.view.PCheckBox;
import psdk.view.PLL;

public class SmsLoginFragment extends BasePhoneLoginUI implements View.OnClickListener {
    public PLL elderCheckLayout;
    public OtherLoginWayView otherWayView;
    public PCheckBox protocolCheckBox;
    public TextView protocolTextView;

    @Override
    public final int getLayoutId() {
        // reading the singleton makes sure the login state is initialised
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The page name goes into the shared prefetch session before this layout is inflated.
        PrefetchSession.InstanceHolder.instance.lastErrorMessage = "LoginBySMSUI";
        FontScaleHelper.isFontChanged();
        return R.layout.psdk_login_sms;
    }

    @Override
    public final String getPageId() {
        return "LoginBySMSUI";
    }

    @Override
    public final String getRpage() {
        return "sms_login";
    }

    @Override
    public final int getVerifyScene() {
        return 4;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.otherWayView != null) {
            FontScaleHelper.isFontChanged();
            this.otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Hosts other than PhoneAccountActivity skip the protocol gate; in a
            // PhoneAccountActivity an unchecked protocol blocks login and falls through to the tip
            // below.
            if (!(this.activity instanceof PhoneAccountActivity) || PrefetchSession.InstanceHolder.instance.protocolChecked) {
                PingbackUtils.sendPassportPingback("sl_login", getRpage());
                loginBySms();
                return;
            }
            // The keyboard is hidden before the bubble tip is anchored to the checkbox.
            AccountViewUtils.hideSoftInputFromActivity(this.activity);
            TipHelper.showBubbleTip(this.activity, this.protocolCheckBox, R.string.psdk_not_select_protocol_info);
        } else if (id == R.id.tv_help) {
            PingbackUtils.sendPassportPingback("psprt_help", getRpage());
            ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
        } else if (id == R.id.psdk_elder_check_layout) {
            // Tapping the elder layout clicks the checkbox itself, so its checked-change listener
            // runs as if the checkbox had been tapped directly.
            CompoundButton compoundButton = this.protocolCheckBox;
            if (compoundButton != null) {
                compoundButton.callOnClick();
            }
        }
    }

    @Override
    public final void initRegion() {
        // If either the area code or the area name is invalid by PassportUtils' check, the base
        // class's region setup is used instead; for example, a name with an invalid code still
        // falls back.
        if (PassportUtils.isInvalidString(this.areaCode) || PassportUtils.isInvalidString(this.areaName)) {
            super.initRegion();
            return;
        }
        this.regionTextView.setText(this.areaName);
        // The stored phone number is prefilled only when it is valid for the stored area code.
        if (PassportUtils.isValidPhoneNumber(this.areaCode, this.phoneNumber)) {
            this.phoneEditText.setText(this.phoneNumber);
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
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showRegisterEntry();
            // The submit button is enabled only when the phone number currently entered is valid.
            setSubmitEnabled(isPhoneNumberValid());
            if (this.activity instanceof PhoneAccountActivity) {
                PhoneAccountActivity.setCheckBoxChecked(this.protocolCheckBox);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // The Bundle fields must be read before initViews and initRegion below, because initRegion
        // uses them; page data that is not a Bundle leaves them unset.
        Object obj = this.activity.pageData;
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            this.areaName = bundle.getString("areaName");
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
        }
        super.initViews();
        TextView helpView = this.rootView.findViewById(R.id.tv_help);
        PassportManager.getDataCache();
        // 8 is View.GONE, so the help link is never shown on this page.
        helpView.setVisibility(8);
        this.protocolCheckBox = this.rootView.findViewById(R.id.psdk_cb_protocol_info);
        this.elderCheckLayout = this.rootView.findViewById(R.id.psdk_elder_check_layout);
        if ((this.activity instanceof PhoneAccountActivity) && this.protocolCheckBox != null) {
            this.protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) this.activity).checkListener);
            PhoneAccountActivity.setCheckBoxChecked(this.protocolCheckBox);
        }
        PLL pLinearLayout = this.elderCheckLayout;
        if (pLinearLayout != null) {
            pLinearLayout.setOnClickListener(this);
        }
        this.otherWayView = this.rootView.findViewById(R.id.other_way_view);
        FontScaleHelper.isFontChanged();
        this.otherWayView.setFragment(this);
        // submitButton comes from the base views that initViews built above.
        this.submitButton.setOnClickListener(this);
        this.protocolTextView = this.rootView.findViewById(R.id.psdk_tv_protocol);
        showRegisterEntry();
        initRegion();
        this.activity.getIntent();
        AccountViewUtils.setProtocolText(this.activity, this.protocolTextView, false);
        ImageView logoView = this.rootView.findViewById(R.id.iv_icon_logo);
        PassportManager.getDataCache();
        logoView.setImageDrawable(ContextCompat.getDrawable(QyContext.getAppContext(),
                com.iqiyi.nadouai.R.drawable.psdk_iqiyi_logo));
        sendPageStat();
    }

    @Override
    public final void showRegisterEntry() {
        ((PhoneAccountActivity) this.activity).rightText.setVisibility(8);
    }
}

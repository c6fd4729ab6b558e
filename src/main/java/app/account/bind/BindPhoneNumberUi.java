/*
 * Drives the page where a user binds a phone number, on top of the shared verify-code fragment. On
 * creation it restores its flags from saved state or from the activity's page data. Then, unless
 * the modify-password call has type 5, it shows loading and runs a verify-switch check whose
 * result returns through BindPhoneCallbackSwitch in mode 0. The page has three layouts: normal
 * code entry, one-key mobile verify, and a lazily inflated forbidden screen. The callbacks in this
 * package switch between them, and bindDone selects which reporting page name getRpage returns.
 */
package app.account.bind;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import account.bind.Cancellable;
import account.bind.PhoneBindFlow;
import account.dialog.ToastHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import lite.editinfo.ClearOrCheckClickListener;
import lite.editinfo.NickEditClickListener;
import login.match.AccountViewUtils;
import logout.PassportHelper;
import passport.account2.AccountManager;
import passport.verify.PhoneVerifyHelper;
import psdk.view.PCheckBox;
import psdk.view.PLL;

public class BindPhoneNumberUi extends AbsVerifyCodeFragment implements View.OnClickListener {
    /**
     * Read from page data or saved state under page_action_vcode and written back in
     * onSaveInstanceState; this class only round-trips it.
     */
    public int pageActionVcode;
    public View normalVerifyLayout;
    public ViewStub forbiddenLayoutStub;
    public View mobileVerifyLayout;
    public TextView securePhoneText;
    public TextView onKeyVerifyButton;
    public TextView protocolText;
    public TextView changeAccountText;
    /**
     * The phone being bound. BindPhoneCallbackSwitch.onSuccess sets it, showNormalLayout empties
     * it, and getPhoneNumber returns it.
     */
    public String phoneNum;
    public PhoneVerifyHelper onKeyBinder;
    public PCheckBox protocolCheckBox;
    public PLL protocolLayout;
    /**
     * Chooses whether submitPaginated runs the verify-and-bind flow (true) or only resends the SMS
     * code (false); isSmsMode reports the same value.
     */
    public boolean inspectFlag3 = false;
    /**
     * Copied into PrefetchSession.hasNetworkError before a bind flow starts; read from
     * bind_from_click_manage and defaults to false.
     */
    public boolean fromClickManage = false;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public String getPageId() {
        return "PhoneBindPhoneNumberUI";
    }

    @Override
    public int getSceneType() {
        return 3;
    }

    @Override
    public int getVerifyScene() {
        return 2;
    }

    @Override
    public boolean isSmsMode() {
        return inspectFlag3;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNum;
    }

    @Override
    public String getRegion() {
        // A new phone is bound here, so there is no hidden phone: submitPaginated passes "" the same way.
        return "";
    }

    @Override
    public void submitPaginated() {
        // Set before either branch, so the value saved under HAS_SEND_MSG_CLICK records the
        // attempt in both cases.
        codeRequested = true;
        PingbackUtils.sendPassportPingback("ar_register", getRpage());
        if (inspectFlag3) {
            Cancellable callback = null;
            // A cancel check is passed only when the page is not paginated; otherwise
            // verifyAndBind receives null.
            if (!paginated) {
                callback = () -> isAccountBindFlow();
            }
            PrefetchSession.InstanceHolder.instance.hasNetworkError = fromClickManage;
            // The phone argument is empty here and the number comes from the input field; scene 2
            // matches getVerifyScene.
            PhoneBindFlow.verifyAndBind(activity, "", readPhoneInput(), areaCode, 2, true, getRpage(), callback);
            return;
        }
        resendSmsCode();
    }

    /**
     * Hides both other layouts before inflating. A second call finds the stub already detached,
     * inflates nothing and returns early, yet still leaves only the earlier forbidden view
     * showing.
     */
    public final void showForbiddenLayout() {
        View inflate;
        normalVerifyLayout.setVisibility(8);
        mobileVerifyLayout.setVisibility(8);
        // The stub has no parent any more once it was inflated
        if (forbiddenLayoutStub.getParent() != null) {
            inflate = forbiddenLayoutStub.inflate();
        } else {
            inflate = null;
        }
        if (inflate == null) {
            return;
        }
        // The forbidden screen's button finishes the activity through FinishClickListener.
        inflate.findViewById(R.IdRes2.psdk_forbid_btn).setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Starts one-key binding by showing loading and checking the environment with type 4.
     * OnKeyBindCallback dismisses loading on failure or continues to verifyAndBind on success.
     */
    public final void startOnKeyBind() {
        PingbackUtils.sendPassportPingback("bind-oc-btn", getRpage());
        activity.showLoadingMessage(null, true);
        onKeyBinder.checkEnvironment(activity, 4, new OnKeyBindCallback(this));
    }

    /**
     * Returns the page to code entry. It clears bindDone so getRpage reverts to bind_number,
     * empties phoneNum, shows the normal layout and focuses the phone field with the keyboard.
     */
    public final void showNormalLayout() {
        Logger2.log("PhoneBindPhoneNumberUI", "showNormalLayout");
        bindDone = false;
        PingbackUtils.sendPingbackUrl(getRpage());
        phoneNum = "";
        normalVerifyLayout.setVisibility(0);
        mobileVerifyLayout.setVisibility(8);
        AccountViewUtils.focusAndShowSoftInput(activity, phoneEditText);
    }

    @Override
    public String getRpage() {
        // bindDone is set when the mobile-verify layout appears, so pingbacks sent from there are
        // tagged bind_number-oc.
        if (bindDone) {
            return "bind_number-oc";
        }
        return "bind_number";
    }

    @Override
    public void onClick(View view) {
        final PageActivity pageActivity;
        int id = view.getId();
        if (id == R.IdRes2.tv_submit) {
            onSubmitClicked();
        } else if (id == R.IdRes2.psdk_tv_change_accout) {
            PingbackUtils.sendPassportPingback("bind-oc-sw", getRpage());
            showNormalLayout();
        } else if (id == R.IdRes2.psdk_on_key_verify) {
            PCheckBox pCheckBox = protocolCheckBox;
            // A missing checkbox counts as agreed. An unchecked box shows the protocol dialog
            // instead of starting the bind.
            if (pCheckBox == null || pCheckBox.isChecked()) {
                startOnKeyBind();
            } else {
                pageActivity = activity;
                ToastHelper.showProtocolDialog(pageActivity, PassportHelper.getProtocolText(pageActivity, false), new NickEditClickListener(this, 1), new ClearOrCheckClickListener(this, 1), getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag3);
        bundle.putInt("page_action_vcode", pageActionVcode);
        bundle.putBoolean("HAS_SEND_MSG_CLICK", codeRequested);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        initViews();
        submitButton.setOnClickListener(this);
        normalVerifyLayout = rootView.findViewById(R.IdRes2.psdk_normal_verify_layout);
        forbiddenLayoutStub = (ViewStub) rootView.findViewById(R.IdRes2.psdk_forbidden_layout);
        mobileVerifyLayout = rootView.findViewById(R.IdRes2.psdk_mobile_verify_layout);
        TextView tipsView = (TextView) rootView.findViewById(R.IdRes2.psdk_tips);
        securePhoneText = (TextView) rootView.findViewById(R.IdRes2.psdk_tv_secure_phonenum);
        onKeyVerifyButton = (TextView) rootView.findViewById(R.IdRes2.psdk_on_key_verify);
        protocolText = (TextView) rootView.findViewById(R.IdRes2.psdk_tv_protocol);
        protocolCheckBox = (PCheckBox) rootView.findViewById(R.IdRes2.psdk_cb_protocol_select_icon);
        changeAccountText = (TextView) rootView.findViewById(R.IdRes2.psdk_tv_change_accout);
        // Both layouts start hidden and a later callback decides which one appears. When the
        // type-5 check below skips the request, they stay hidden here.
        mobileVerifyLayout.setVisibility(8);
        normalVerifyLayout.setVisibility(8);
        protocolLayout = (PLL) rootView.findViewById(R.IdRes2.psdk_protocol_layout);
        initRegion();
        // A null bundle means a fresh page, so the flags come from the activity's page data. After
        // recreation they come from saved state, which also restores codeRequested.
        if (bundle == null) {
            Object pageData = activity.pageData;
            if (pageData instanceof Bundle) {
                Bundle args = (Bundle) pageData;
                inspectFlag3 = args.getBoolean("KEY_INSPECT_FLAG");
                pageActionVcode = args.getInt("page_action_vcode");
                fromClickManage = args.getBoolean("bind_from_click_manage", false);
            }
        } else {
            inspectFlag3 = bundle.getBoolean("KEY_INSPECT_FLAG");
            pageActionVcode = bundle.getInt("page_action_vcode");
            codeRequested = bundle.getBoolean("HAS_SEND_MSG_CLICK");
            fromClickManage = bundle.getBoolean("bind_from_click_manage", false);
        }
        onKeyBinder = new PhoneVerifyHelper();
        // For type 5 no verify-switch check runs and no loading is shown.
        if (AccountManager.getInstance().getModifyPwdCall().type != 5) {
            PageActivity pageActivity = activity;
            pageActivity.showLoadingMessage(null, true);
            onKeyBinder.checkVerifySwitch(pageActivity, new BindPhoneCallbackSwitch(this, 0));
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Only the back key (code 4) is considered; every other key passes through.
        if (keyCode != 4) {
            return false;
        }
        PingbackUtils.sendPassportPingback("psprt_back", getRpage());
        // Back is consumed only when retryCount is -2, which opens the UNDERLOGIN page. Otherwise,
        // returning false leaves back to the default handling.
        if (LoginState.SingletonHolder.INSTANCE.retryCount != -2) {
            return false;
        }
        activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
        return true;
    }
}

/*
 * Fragment page for changing the bound phone number. onViewCreated restores its options from the
 * activity's page Bundle or from saved state and binds views with both layouts hidden. It then
 * opens the manual layout (index), asks the server to change to a known number
 * (checkMobileVerify), or first checks the verification switch. A failed change picks the next
 * screen from the error code: the one-key layout, the forbidden layout, a separate change-bind
 * page, or an error dialog whose dismissal leads back to index. The inherited bindDone flag
 * decides which rpage name the pingbacks report.
 */
package phonebind;

import account.bind.PhoneBindFlow;
import account.dialog.DialogUtils;
import account.dialog.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.check.CheckEnvResult;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import com.iqiyi.pexui.editinfo.ActionClickListener2;

import login.match.AccountViewUtils;
import logout.PassportHelper;

import app.login4.LoginState;

import org.velreren.android.video.ui.account.R;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;

import app.account.bind.AbsVerifyCodeFragment;

import psdk.view.PCheckBox;
import psdk.view.PLL;

public class PhoneNumberChangeUi extends AbsVerifyCodeFragment implements View.OnClickListener {
    public TextView mChangeAccountTv;
    public ViewStub mForbiddenStub;
    public View mMobileVerifyLayout;
    public TextView mNextStepTv;
    public View mNormalVerifyLayout;
    public String mPhoneNumber;
    public TextView mPhoneNumberTv;
    public TextView mProtocolTv;
    public PhoneVerifyHelper mVerifyPresenter;
    public boolean mdeviceChangePhone;
    public PCheckBox protocolCheckBox;
    /**
     * SMS mode flag; when true, submitting verifies and binds on this page.
     */
    public boolean inspectFlag;
    public PLL protocolLayout;

    /**
     * A value of 4 makes submitPaginated verify and bind at once, just as SMS mode does.
     */
    public int mPageActionVcode;
    /**
     * When true, onViewCreated opens the manual layout directly, without any server call.
     */
    public boolean mNumberEqual;

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public final String getPageId() {
        return "PhoneNumberChangeUI";
    }

    @Override
    public final boolean isSmsMode() {
        return inspectFlag;
    }

    @Override
    public final boolean isChangePhoneFlow() {
        return this.mdeviceChangePhone;
    }

    @Override
    public final int getVerifyScene() {
        // Scene 7 is also passed to getStyleCodeFor by checkMobileVerify and to verifyAndBind by
        // submitPaginated.
        return 7;
    }

    @Override
    public final int getSceneType() {
        return 3;
    }

    @Override
    public final String getRpage() {
        // bindDone is true only while the one-key layout is offered; index resets it.
        if (bindDone)
            return "change_phone-oc";
        return "change_phone";
    }

    @Override
    public final String getRegion() {
        // Returns the phone number, which is null when none arrived in the page Bundle.
        return mPhoneNumber;
    }

    @Override
    public final void initRegion() {
        // A preset area code shows its stored name; otherwise the base class sets up the region.
        if (!TextUtils.isEmpty(areaCode)) {
            regionTextView.setText(areaName);
        } else {
            super.initRegion();
        }
    }

    /**
     * Calling this override throws NullPointerException, so onViewCreated calls super.initViews()
     * directly.
     */
    @Override
    public final void initViews() {
        // Views are set up in onViewCreated through super.initViews().
        throw null;
    }

    @Override
    public final void onPageShown() {
        this.mNormalVerifyLayout.setVisibility(View.GONE);
        this.mMobileVerifyLayout.setVisibility(View.GONE);
        View forbiddenLayout = null;
        // The stub has a parent only until its first inflate, so later calls only hide the
        // layouts, and the button keeps the listener set on the first call.
        if (this.mForbiddenStub.getParent() != null) {
            forbiddenLayout = this.mForbiddenStub.inflate();
        }
        if (forbiddenLayout == null) {
            return;
        }
        forbiddenLayout.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new CloseClickListener(this));
    }

    public final void bindWithOneKey() {
        PingbackUtils.sendPassportPingback("bind-oc-btn", getRpage());
        this.activity.showLoadingMessage(null, true);
        // ChangePhoneCallback2 resumes in checkMobileVerify on success or shows the error dialog
        // on failure.
        this.mVerifyPresenter.checkEnvironment(this.activity, 4, new ChangePhoneCallback2(this));
    }

    public final void index() {
        Logger2.debug("PhoneNumberChangeUI", "showNormalLayout");
        // Cleared before the pingback, so the pingback reports the plain change_phone page.
        this.bindDone = false;
        PingbackUtils.sendPingbackUrl(getRpage());
        this.mNormalVerifyLayout.setVisibility(View.VISIBLE);
        this.mMobileVerifyLayout.setVisibility(View.GONE);
        this.mForbiddenStub.setVisibility(View.GONE);
        // Each call installs a fresh listener that sends submit-button clicks to submitPaginated.
        this.submitButton.setOnClickListener(new RetryClickListener(this));
        initRegion();
        AccountViewUtils.focusAndShowSoftInput(this.activity, this.phoneEditText);
    }

    public final void checkMobileVerify(final PageActivity activity, final String phone) {
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        // Both tokens are read from the AccountManager singleton at the moment of the call.
        String verifyToken = AccountManager.getInstance().verifyToken;
        String sessionToken = AccountManager.getInstance().sessionToken;
        int authType = AuthTypeUtils.getStyleCodeFor(7);
        AccountManager.changePhoneNumber(sessionToken, phone, "", "", verifyToken, authType, new AuthCallback() {
            @Override
            public final void onFailure(String errCode, String errMsg) {
                activity.dismissLoading();
                PingbackUtils.sendPsprtPingback(getRpage(), false, errCode);
                AccountViewUtils.hideSoftInputFromActivity(activity);
                // When P00223 comes with an environment result, the choice depends on its
                // authType: 10 offers the one-key layout, 3 shows the forbidden layout, and any
                // other value just returns with loading dismissed. Without an environment result,
                // it falls through to the error dialog.
                if ("P00223".equals(errCode)) {
                    CheckEnvResult envResult = PrefetchSession.InstanceHolder.instance.authListener;
                    if (envResult != null) {
                        int envAuthType = envResult.authType;
                        if (envAuthType == 10) {
                            // Offer one-key verification of the local number
                            Logger2.debug("PhoneNumberChangeUI", "showMobileVerifyLayout");
                            // Set before the pingback, so this show is reported under
                            // change_phone-oc.
                            bindDone = true;
                            PingbackUtils.sendPingbackUrl(getRpage());
                            // Reports the one-key layout's show, as BindPhoneVerifyCallback does.
                            MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
                            mNormalVerifyLayout.setVisibility(View.GONE);
                            mMobileVerifyLayout.setVisibility(View.VISIBLE);
                            mPhoneNumberTv.setText(phone);
                            // Both buttons route to onClick, which tells them apart by view id.
                            mNextStepTv.setOnClickListener(PhoneNumberChangeUi.this);
                            mChangeAccountTv.setOnClickListener(PhoneNumberChangeUi.this);
                            mNextStepTv.setText(R.string.psdk_on_key_bind_phone_num);
                            mChangeAccountTv.setText(R.string.psdk_bind_other_phone_num);
                            PhoneVerifyHelper.showOperatorProtocol(PhoneNumberChangeUi.this.activity, mProtocolTv);
                            return;
                        }
                        if (envAuthType == 3) {
                            PhoneNumberChangeUi.this.onPageShown();
                        }
                        return;
                    }
                } else if ("P00404".equals(errCode) || "P00424".equals(errCode)) {
                    // If the change-bind page can open directly, it takes over and no dialog is
                    // shown; otherwise authState is still cleared and the error dialog follows.
                    if (PhoneBindFlow.canChangeBindDirectly(activity, getVerifyScene(), errCode)) {
                        PhoneBindFlow.openChangeBindPage(activity, phone, areaCode, getVerifyScene());
                        LoginState.SingletonHolder.INSTANCE.authState = null;
                        return;
                    } else {
                        LoginState.SingletonHolder.INSTANCE.authState = null;
                    }
                }
                // Reached by other codes, by P00223 without an environment result, and by P00404
                // or P00424 when the change-bind page cannot open. The session token is cleared
                // only when PassportUtils.isInvalidString(phone) is false.
                if(!PassportUtils.isInvalidString(phone))
                    AccountManager.getInstance().setSessionToken("");
                showVerifyError(PhoneNumberChangeUi.this,errMsg);
            }

            @Override
            public final void onFailed2() {
                activity.dismissLoading();
                if(!PassportUtils.isInvalidString(phone))
                    AccountManager.getInstance().setSessionToken("");
                // Passes an empty message, which showVerifyError checks with isInvalidString
                // before falling back to its default text.
                showVerifyError(PhoneNumberChangeUi.this, "");
            }

            @Override
            public final void onSuccess() {
                activity.dismissLoading();
                PhoneBindFlow.changeBoundPhone(activity, "", "", false);
            }
        });
    }

    /**
     * In SMS mode, or when mPageActionVcode is 4, it verifies and binds at once; otherwise it
     * resends the SMS code. The last argument is passed only when paginated is false.
     * codeRequested survives recreation through onSaveInstanceState.
     */
    @Override
    public final void submitPaginated() {
        // Set before either branch, so the flag is saved even if the request later fails.
        codeRequested = true;
        PingbackUtils.sendPassportPingback("btn_change_phone", getRpage());

        if (inspectFlag || mPageActionVcode == 4) {
            // Inline mode takes the code on this page: its countdown starts in place of the SMS page.
            PhoneBindFlow.verifyAndBind(this.activity, "", readPhoneInput(), areaCode, 7, true, getRpage(), !paginated? () -> isAccountBindFlow() :null);
        } else {
            resendSmsCode();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) { //切换手机号
            PingbackUtils.sendPassportPingback("bind-oc-sw", getRpage());
            // Leaves the one-key layout and returns to manual entry.
            index();
        } else if (id == R.id.psdk_on_key_verify) {
            // A layout without the checkbox counts as agreed; otherwise the protocol dialog is
            // shown and nothing is bound here.
            if (this.protocolCheckBox == null || this.protocolCheckBox.isChecked()) {
                bindWithOneKey();
                return;
            } else {
                ToastHelper.showProtocolDialog(this.activity,PassportHelper.getProtocolText(this.activity, false), new ClickDispatcher(this, 0), new ActionClickListener2(this, 1), getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
            }
            return;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in onViewCreated. mPhoneNumber is not saved, so a
        // recreated page without mNumberEqual goes through checkVerifySwitch.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putBoolean("isMdeviceChangePhone", mdeviceChangePhone);
        outState.putInt("page_action_vcode", mPageActionVcode);
        outState.putBoolean("is_bind_phoneNum_equals_mobile_num", mNumberEqual);
        outState.putBoolean("HAS_SEND_MSG_CLICK", codeRequested);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // rootView is assigned first because every view lookup below searches it.
        this.rootView = root;
        // On first creation, options come from the activity's page data; page data that is not a
        // Bundle leaves every option at false, 0 or null.
        if (savedInstanceState == null) {
            Object pageData = this.activity.pageData;
            if (pageData instanceof Bundle) {
                Bundle bundle = (Bundle) pageData;
                mdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
                mPageActionVcode = bundle.getInt("page_action_vcode");
                mPhoneNumber = bundle.getString("psdk_hidden_phoneNum");
                mNumberEqual = bundle.getBoolean("is_bind_phoneNum_equals_mobile_num");
            }
        } else {
            mdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            mPageActionVcode = savedInstanceState.getInt("page_action_vcode");
            mNumberEqual = savedInstanceState.getBoolean("is_bind_phoneNum_equals_mobile_num");
            // codeRequested is read only from saved state, never on first creation.
            codeRequested = savedInstanceState.getBoolean("HAS_SEND_MSG_CLICK");
        }
        this.mVerifyPresenter = new PhoneVerifyHelper();
        super.initViews();
        this.mNormalVerifyLayout = this.rootView.findViewById(R.id.psdk_normal_verify_layout);
        this.mForbiddenStub = (ViewStub) this.rootView.findViewById(R.id.psdk_forbidden_layout);
        this.mMobileVerifyLayout = this.rootView.findViewById(R.id.psdk_mobile_verify_layout);
        this.mPhoneNumberTv = ((TextView)this.rootView.findViewById(R.id.psdk_tv_secure_phonenum));
        this.mNextStepTv = (TextView) this.rootView.findViewById(R.id.psdk_on_key_verify);
        this.mProtocolTv = (TextView) this.rootView.findViewById(R.id.psdk_tv_protocol);
        this.mChangeAccountTv = (TextView) this.rootView.findViewById(R.id.psdk_tv_change_accout);

        this.protocolCheckBox = (PCheckBox) this.rootView.findViewById(R.id.psdk_cb_protocol_select_icon);
        // Both layouts start hidden; the decision below, or a later callback, shows one of them.
        this.mMobileVerifyLayout.setVisibility(View.GONE);
        this.mNormalVerifyLayout.setVisibility(View.GONE);
        this.protocolLayout = (PLL) this.rootView.findViewById(R.id.psdk_protocol_layout);

        final TextView titleText = (TextView)this.rootView.findViewById(R.id.psdk_normal_verify_layout_title);
        titleText.setText("修改手机号");

        final TextView titlePhoneText = (TextView)this.rootView.findViewById(R.id.psdk_mobile_verify_layout_title);
        titlePhoneText.setText("修改手机号");

        TextView normalVerifyTips = (TextView) this.rootView.findViewById(R.id.psdk_normal_verify_tips);
        // These tip views may be absent from the layout, hence the null checks.
        if (normalVerifyTips != null)
            normalVerifyTips.setVisibility(View.GONE);

        TextView tips = (TextView) this.rootView.findViewById(R.id.psdk_tips);
        if (tips != null)
            tips.setVisibility(View.GONE);

        // Order of choice: equal numbers go straight to manual entry, a known number is checked
        // with the server, and otherwise loading is shown while the verification switch is
        // checked.
        if (mNumberEqual) {
            index();
            return;
        }
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            checkMobileVerify(this.activity, mPhoneNumber);
            return;
        }
        this.activity.showLoadingMessage(null, true);
        this.mVerifyPresenter.checkVerifySwitch(this.activity, new ProtocolCallback(this));
    }

    public static void showVerifyError(final PhoneNumberChangeUi phoneBindUi, String errMsg) {
        String defaultMsg = phoneBindUi.activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        // Any message that PassportUtils.isInvalidString rejects is replaced with the default
        // failure text.
        if (PassportUtils.isInvalidString(errMsg)) {
            errMsg = defaultMsg;
        }

        // Dismissing the dialog calls index through DialogDismissListener, which returns the page
        // to manual entry.
        DialogUtils.showSignInFailedAndLog(phoneBindUi.activity, errMsg, new DialogDismissListener(phoneBindUi));
    }
}

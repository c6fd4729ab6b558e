/*
 * Phone-binding page that shows one of three panels: a one-key secure verify panel, a normal
 * phone-and-SMS-code form, or a fallback panel. On view creation it hides all three and prefills
 * the phone from the page bundle. When AccountManager's pendingStatus is 0, it asks
 * PhoneVerifyHelper.checkVerifySwitch whether to go secure; SecureVerifyCallback then stores the
 * returned token and logs in through AccountLoginRunnable, or falls back to the normal form.
 * checkVerifyStatus reads the shared PrefetchSession check result to choose a panel, an SMS
 * request or a direct login. bindDone, set by the secure panel and cleared by the normal one, adds
 * -oc to the page id used in pingbacks.
 */
package passport.verify;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.bind.AbsVerifyCodeFragment;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.common.Logger2;
import app.login.lite.ClickDispatcher;
import app.login4.LoginState;
import app.galvavan.MobileLoginHelper;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.share.GroupTaskRequestUtils;
import login.match.AccountViewUtils;
import logout.PassportHelper;
import passport.account2.AccountManager;
import psdk.view.PCheckBox;
import psdk.view.PLL;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class PhoneVerifyFragment
extends AbsVerifyCodeFragment
implements View.OnClickListener {
    /**
     * The panels below are switched with setVisibility, where 8 is View.GONE and 0 is
     * View.VISIBLE.
     */
    public LinearLayout normalLayout;
    public RelativeLayout secureLayout;
    public RelativeLayout secureRl;
    public TextView secureTv;
    public PhoneVerifyHelper model;
    public PLL protocolLayout;
    public TextView protocolTv;
    public PCheckBox protocolCheckBox;
    /**
     * Set by SecureVerifyCallback.onSuccess. It is passed to AccountLoginRunnable and
     * dispatchVerify, shown after "+86 " in the secure panel, and returned by getRegion.
     */
    public String token;
    public SmsCodeController presenter;
    /**
     * Reread from the page bundle each time the fragment is unhidden; when true, the check result
     * is evaluated again.
     */
    public boolean fromSecondInspect = false;

    /**
     * One-key path: shows a blocking loader and runs the environment check with 26. Success logs
     * in with the stored token in the background. Failure dismisses the loader and shows a dialog
     * that reopens the normal form when closed.
     */
    public final void bindOnKeyVerify() {
        PingbackUtils.sendPassportPingback("bind-oc-btn", this.getRpage());
        this.activity.showLoadingMessage(null, true);
        this.model.checkEnvironment(this.activity, 26, new ResultCallback(){

            @Override
            public final void onFailure(String string, String string2) {
                PhoneVerifyFragment fragment = PhoneVerifyFragment.this;
                fragment.activity.dismissLoading();
                // A message that PassportUtils.isInvalidString rejects is replaced by the
                // localized fallback text.
                String message = PassportUtils.isInvalidString(string2) ? fragment.activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone)
                        : string2;
                DialogUtils.showSignInFailedAndLog(fragment.activity, message, new VerifyDismissListener(fragment));
            }

            @Override
            public final void onSuccess(String string) {
                // The string passed to onSuccess is ignored; the token is read only when the outer
                // task runs, so it is the value SecureVerifyCallback stored.
                GroupTaskRequestUtils.runInBackground(new Runnable(){

                    @Override
                    public final void run() {
                        PhoneVerifyHelper phoneVerifyHelper = PhoneVerifyFragment.this.model;
                        String string2 = PhoneVerifyFragment.this.token;
                        passport.verify.VerifyResultCallback verifyResultCallback = new passport.verify.VerifyResultCallback(PhoneVerifyFragment.this);
                        GroupTaskRequestUtils.runInBackground(new AccountLoginRunnable(phoneVerifyHelper, string2, verifyResultCallback));
                    }
                });
            }
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger2.log("[Passport_SDK]", "onViewCreated isPaginated = " + this.paginated);
        this.rootView = view;
        this.presenter = new SmsCodeController(this.activity, this);
        PassportHelper.clearLoginState();
        this.model = new PhoneVerifyHelper();
        this.initViews();
        this.normalLayout = (LinearLayout)this.rootView.findViewById(R.id.psdk_normal_verify_layout);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setText("\u7ed1\u5b9a\u5e76\u767b\u5f55");
        this.secureLayout = (RelativeLayout)this.rootView.findViewById(R.id.psdk_inspect_verify_layout);
        this.secureTv = (TextView)this.rootView.findViewById(R.id.psdk_tv_secure_phonenum);
        this.secureRl = (RelativeLayout)this.rootView.findViewById(R.id.psdk_rv_forbid);
        this.protocolLayout = (PLL)this.rootView.findViewById(R.id.psdk_protocol_layout);
        this.rootView.findViewById(R.id.psdk_forbid_btn).setOnClickListener(this);
        ((TextView)this.rootView.findViewById(R.id.psdk_on_key_verify)).setOnClickListener(this);
        ((TextView)this.rootView.findViewById(R.id.psdk_tv_change_accout)).setOnClickListener(this);
        this.protocolTv = (TextView)this.rootView.findViewById(R.id.psdk_tv_protocol);
        this.protocolCheckBox = (PCheckBox)this.rootView.findViewById(R.id.psdk_cb_protocol_select_icon);
        // All three panels start hidden. The async check picks one later, or showNormalLayout
        // picks the form at once.
        this.normalLayout.setVisibility(8);
        this.secureLayout.setVisibility(8);
        this.secureRl.setVisibility(8);
        Object pageData = this.activity.pageData;
        if (pageData instanceof Bundle) {
            // A missing key yields "", which fills nothing. With remember-password on, a valid
            // number such as "12345" leaves the field empty. With it off, the number is filled and
            // the cursor placed at its end.
            String phoneNumber = ((Bundle)pageData).getString("phoneNumber", "");
            if (LoginState.SingletonHolder.INSTANCE.isRememberPwd && !PassportUtils.isInvalidString(phoneNumber)) {
                this.phoneEditText.setText("");
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneEditText.setText(phoneNumber);
                EditText editText = this.phoneEditText;
                editText.setSelection(editText.getText().length());
            }
        }
        this.initRegion();
        // Only inline mode installs this launcher; paginated mode sends codes through
        // submitPaginated.
        if (!this.paginated) {
            // A sent code starts this page's own countdown (isAccountBindFlow in inline mode).
            this.presenter.resultLauncher = result -> isAccountBindFlow();
        }
        // A pendingStatus of 0 runs the async secure-verify check behind a loader. Any other value
        // goes straight to the normal form.
        if (AccountManager.getInstance().pendingStatus == 0) {
            this.activity.showLoadingMessage(null, true);
            this.model.checkVerifySwitch(this.activity, new SecureVerifyCallback(this));
            return;
        }
        this.showNormalLayout();
    }

    /**
     * bindDone is reset before the pingback so getRpage drops the -oc suffix. The method then
     * focuses the phone field with the keyboard and shows only the normal panel.
     */
    public final void showNormalLayout() {
        Logger2.log("VerificationPhoneEntranceUI", "showNormalVerifyLayout");
        this.bindDone = false;
        PingbackUtils.sendPingbackUrl(this.getRpage());
        this.initRegion();
        EditText editText = this.phoneEditText;
        AccountViewUtils.focusAndShowSoftInput(this.activity, editText);
        this.normalLayout.setVisibility(0);
        this.secureLayout.setVisibility(8);
        this.secureRl.setVisibility(8);
    }

    @Override
    public final void submitPaginated() {
        // The flag is set before the pingback and the request, so it holds even if requestSms
        // fails.
        this.codeRequested = true;
        Logger2.log("[Passport_SDK]", "sendSms");
        PingbackUtils.sendPassportPingback("get_sms", this.getRpage());
        this.requestSms();
    }

    @Override
    public final String getPageId() {
        return "VerificationPhoneEntranceUI";
    }

    @Override
    public final int getSceneType() {
        return 2;
    }

    @Override
    public final int getVerifyScene() {
        return 9;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_verification_phone_entrance;
    }

    @Override
    public final String getRegion() {
        return this.token;
    }

    @Override
    public final void onHiddenChanged(boolean bl) {
        // Acts only when the fragment becomes visible (bl false). If pageData is not a Bundle,
        // fromSecondInspect keeps its last value.
        if (!bl) {
            Object pageData = this.activity.pageData;
            if (pageData instanceof Bundle) {
                this.fromSecondInspect = ((Bundle)pageData).getBoolean("from_second_inspect");
            }
            if (this.fromSecondInspect) {
                this.checkVerifyStatus(false);
            }
        }
    }

    @Override
    public final void onPageShown() {
        // Fallback panel: used for check level 3 and authType 8, and given as the action to
        // requestSmsCode and handleResult.
        this.normalLayout.setVisibility(8);
        this.secureLayout.setVisibility(8);
        this.secureRl.setVisibility(0);
    }

    /**
     * With pendingStatus 0, runs startEnvCheck for the current area code and phone, then binds on
     * success. Otherwise it sends the get_sms pingback and resends the code.
     */
    public final void requestSms() {
        if (AccountManager.getInstance().pendingStatus == 0) {
            this.activity.showLoadingMessage(null, true);
            this.model.startEnvCheck(this.areaCode, this.readPhoneInput(), new ResultCallback(){

                @Override
                public final void onFailure(String object, String string) {
                    PhoneVerifyFragment fragment = PhoneVerifyFragment.this;
                    // Code G00000 defers to checkVerifyStatus(false); the loader is not dismissed
                    // on this path.
                    if ("G00000".equals(object)) {
                        fragment.checkVerifyStatus(false);
                        return;
                    }
                    // Any other non-empty code shows the server message in a dialog. A null or
                    // empty code falls through to the network-failure toast.
                    if (!TextUtils.isEmpty(object)) {
                        fragment.activity.dismissLoading();
                        DialogUtils.showSignInFailedAndLog(fragment.activity, string, null);
                        return;
                    }
                    fragment.activity.dismissLoading();
                    PageActivity accountBaseActivity = fragment.activity;
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, accountBaseActivity);
                }

                @Override
                public final void onSuccess(String string) {
                    PhoneVerifyFragment fragment = PhoneVerifyFragment.this;
                    // The phone field is read again here rather than reusing the checked value.
                    fragment.model.bindPhone(fragment.activity, fragment.areaCode, fragment.readPhoneInput());
                }
            });
            return;
        }
        PingbackUtils.sendPassportPingback("get_sms", this.getRpage());
        this.resendSmsCode();
    }

    /**
     * Branches on the session's CheckEnvResult.level. Level 1 logs in with the token when bl is
     * true, or calls requestSms. Level 2 branches on authType. Level 3 dismisses the loader and
     * shows the fallback panel. Any other level returns and leaves the loader as it is.
     */
    public final void checkVerifyStatus(boolean bl) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        CheckEnvResult checkEnvResult = PrefetchSession.InstanceHolder.instance.authListener;
        int status = checkEnvResult.level;
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    return;
                }
                this.activity.dismissLoading();
                this.onPageShown();
                return;
            }
            int verifyType = checkEnvResult.authType;
            // Example: level 2 with authType 10 hides the keyboard and shows the secure panel
            // reading "+86 " plus the token, along with the operator protocol text.
            if (verifyType == 10) {
                this.activity.dismissLoading();
                String string = this.token;
                Logger2.log("VerificationPhoneEntranceUI", "showSecureVerifyLayout");
                // bindDone is set before the pingback so getRpage reports the -oc page id for this
                // panel.
                this.bindDone = true;
                PingbackUtils.sendPingbackUrl(this.getRpage());
                MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
                AccountViewUtils.hideSoftInputFromActivity(this.activity);
                this.normalLayout.setVisibility(8);
                this.secureLayout.setVisibility(0);
                this.secureRl.setVisibility(8);
                this.secureTv.setText("+86 " + string);
                PageActivity accountBaseActivity = this.activity;
                TextView textView = this.protocolTv;
                PhoneVerifyHelper.showOperatorProtocol(accountBaseActivity, textView);
                return;
            }
            if (verifyType == 8) {
                this.activity.dismissLoading();
                this.onPageShown();
                return;
            }
            // For any other authType, the loader stays up; requestSmsCode gets an empty third
            // argument and onPageShown as its callback.
            this.presenter.requestSmsCode(this.areaCode, this.readPhoneInput(), "", this::onPageShown);
            return;
        }
        // Every call in this class passes false, which re-enters requestSms. true logs in directly
        // in the background with the stored token.
        if (bl) {
            PhoneVerifyHelper phoneVerifyHelper = this.model;
            String string = this.token;
            passport.verify.VerifyResultCallback verifyResultCallback = new passport.verify.VerifyResultCallback(this);
            GroupTaskRequestUtils.runInBackground(new AccountLoginRunnable(phoneVerifyHelper, string, verifyResultCallback));
            return;
        }
        this.requestSms();
    }

    @Override
    public final void onClick(View view) {
        int n = view.getId();
        if (n == R.id.tv_submit) {
            // Paginated mode requests the SMS code. Inline mode sends its pingback and submits
            // with the entered code.
            if (this.paginated) {
                this.submitPaginated();
                return;
            }
            PingbackUtils.sendPassportPingback("bind-ph-loginbtn", this.getRpage());
            this.submitWithCode();
            return;
        }
        if (n == R.id.psdk_on_key_verify) {
            CompoundButton button = this.protocolCheckBox;
            // A null checkbox skips the protocol check. When the box is unchecked, the dialog
            // appears, and verification waits for OnKeyAgreeClick, which ticks the box and calls
            // bindOnKeyVerify.
            if (button != null && !button.isChecked()) {
                PageActivity accountBaseActivity = this.activity;
                ToastHelper.showProtocolDialog(accountBaseActivity, PassportHelper.getProtocolText(accountBaseActivity, false), new ClickDispatcher(this, 2),
                        new OnKeyAgreeClick(this), this.getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
                return;
            }
            this.bindOnKeyVerify();
            return;
        }
        if (n == R.id.psdk_tv_change_accout) {
            PingbackUtils.sendPassportPingback("bind-oc-sw", this.getRpage());
            // Unlike showNormalLayout, this leaves secureRl and bindDone unchanged and sends no
            // page pingback.
            this.secureLayout.setVisibility(8);
            this.normalLayout.setVisibility(0);
            return;
        }
        if (n == R.id.psdk_forbid_btn) {
            LoginStatState.INSTANCE.recordResult("forbidden", "forbidden", "env_check.action");
            LoginStatistics.sendLoginFailed(this.getRpage());
            // Records the forbidden result and a login failure first. It then goes back inside
            // PhoneAccountActivity when remember-password is on, and otherwise finishes the
            // activity.
            if (LoginState.SingletonHolder.INSTANCE.isRememberPwd && this.activity instanceof PhoneAccountActivity) {
                this.activity.dispatchBack();
                return;
            }
            this.activity.finish();
        }
    }

    @Override
    public final void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only RESULT_OK (-1) reaches the controller, with the fallback panel as its action.
        if (n2 == -1) {
            this.presenter.handleResult(intent, n, new ActionCallback(){

                @Override
                public final void onAction() {
                    PhoneVerifyFragment.this.onPageShown();
                }
            });
        }
    }

    @Override
    public final String getRpage() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        String string2;
        // isOlLogin outranks isAlLogin. Example: isOlLogin true with bindDone true gives
        // "ol_verification_phone-oc".
        if (session.isOlLogin) {
            string2 = "ol_verification_phone";
        } else if (session.isAlLogin) {
            string2 = "al_verification_phone";
        } else {
            string2 = "verification_phone";
        }
        return this.bindDone ? string2.concat("-oc") : string2;
    }
}

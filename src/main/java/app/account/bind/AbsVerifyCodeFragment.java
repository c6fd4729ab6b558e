/*
 * Runs a phone-binding page in one of two modes, chosen in onViewCreated from a page flag.
 * Paginated mode hides the code row, and there the submit button only asks for a code. Single-page
 * mode shows a code input, a send button with a countdown, and a PhoneVerifyPresenter that submits
 * the code. The paginated, codeRequested and lastCode fields carry state between the text
 * watchers, the countdown callbacks and the click handlers. The fragment also answers the
 * presenter's LoginView queries, and it forwards results of requests 100, 101 and 102 to
 * bindPresenter when one is set.
 */
package app.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.ui.account.R;

import account.bind.InspectLogicHelper;
import account.bind.PhoneBindFlow;
import account.bind.RequestHolder;
import app.account3.LoginView;
import app.account3.PhoneVerifyPresenter;
import app.auth.TipHelper;
import app.common.Logger2;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.theme2.ColorSchemeHolder;
import login.match.CountdownHandler;
import pagestack.BasePassportPage;
import passport.account2.AccountManager;
import passport.module.PassportActionHandler;
import psdk.view.PB;
import psdk.view.PE;
import psdk.v.PRL;

public abstract class AbsVerifyCodeFragment extends BasePhoneLoginUI implements CountdownHandler.CountdownListener, LoginView, View.OnClickListener {
    /**
     * Receives the results of requests 100, 101 and 102 in onActivityResult; while it is null,
     * those results reach only the superclass.
     */
    public InspectLogicHelper bindPresenter;
    public PE codeInput;
    /**
     * Row holding the code input, looked up by id; it is hidden (GONE) in paginated mode and shown
     * otherwise.
     */
    public PRL layout;
    /**
     * Starts true. onViewCreated keeps it true for page flag 2 or 4, sets it false for any other
     * non-empty flag and leaves it as it is for an empty flag.
     */
    public boolean paginated;
    /**
     * Created only in single-page mode; submitWithCode uses it to send the entered code.
     */
    public PhoneVerifyPresenter submitter;
    public boolean verified;
    public PB sendButton;
    /**
     * Created only in single-page mode, so it stays null when paginated; isAccountBindFlow posts
     * its message 1 and onDestroyView removes it.
     */
    public CountdownHandler countdownHelper;
    /**
     * Holds the last valid phone number seen by onPrepareView, not a code; it starts empty.
     */
    public String lastCode;
    public boolean bindDone;
    /**
     * Set by submitPaginated; in single-page mode submitWithCode refuses to send until it is true.
     */
    public boolean codeRequested;

    public AbsVerifyCodeFragment() {
        this.paginated = true;
        this.verified = false;
        this.lastCode = "";
        this.bindDone = false;
        this.codeRequested = false;
    }

    @Override
    public final void onCountdownTick(int i) {
        // Countdown messages can arrive after the fragment is detached, so the views are touched
        // only while it is added.
        if (!isAdded()) {
            return;
        }
        this.sendButton.setTextColor(PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenTint));
        // Shows the seconds left, i, with a fixed suffix and keeps the button disabled on every
        // tick.
        this.sendButton.setText(i + "\u79d2\u540e\u91cd\u53d1");
        this.sendButton.setEnabled(false);
    }

    @Override
    public final void onPrepareView() {
        // Nothing changes in paginated mode, for an invalid number, or when the number equals
        // lastCode; e.g. retyping the same valid number keeps the verify token.
        if (this.paginated || !isPhoneNumberValid() || this.lastCode.equals(readPhoneInput())) {
            return;
        }
        Logger2.debug("AbsVerifyCodeUI", "clearStatus ");
        this.lastCode = readPhoneInput();
        // A new valid number clears the stored verify token, so a token obtained for the previous
        // number is not kept.
        AccountManager.getInstance().setVerifyTokenValue(null);
    }

    @Override
    public final String getUserPhone() {
        return areaCode;
    }

    @Override
    public final String getAuthToken() {
        return "";
    }

    @Override
    public final boolean isAccountBindFlow() {
        // Paginated mode returns false without touching the countdown; single-page mode posts
        // message 1 to the countdown handler and returns true.
        if (this.paginated) {
            return false;
        }
        Logger2.debug("AbsVerifyCodeUI", "handleSmsCodeCallback ");
        Logger2.debug("AbsVerifyCodeUI", "showCodePage");
        Handler handler = this.countdownHelper;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // In paginated mode the submit button only requests a code, so it carries the get-message
        // label.
        if (this.paginated) {
            this.submitButton.setText(R.string.psdk_bind_phone_number_get_msg_text);
        }
    }

    @Override
    public final boolean isAgreementChecked() {
        if (this.paginated) {
            return true;
        }
        // Outside paginated mode this needs exactly 6 characters in the code input; e.g. 12345
        // gives false and 123456 gives true.
        if (this.codeInput.getText().length() == 6) {
            return true;
        }
        return false;
    }

    @Override
    public final void onPhoneTextChanged(Editable editable) {
        // Only single-page mode updates the send button: enabled with the scheme colour for a
        // valid number, disabled with a fixed colour otherwise. The base class is updated in both
        // modes.
        if (!this.paginated) {
            boolean isPhoneNumberValid = isPhoneNumberValid();
            this.sendButton.setEnabled(isPhoneNumberValid);
            if (isPhoneNumberValid) {
                this.sendButton.setTextColor(PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenButton));
            } else {
                PB sendButton = this.sendButton;
                int parseColorOrDefault = PassportUtils.parseColorOrDefault(0, "#6600B32D");
                if (PassportUtils.isMockClient()) {
                    parseColorOrDefault = PassportUtils.parseColorOrDefault(0, "#6619A63E");
                }
                sendButton.setTextColor(parseColorOrDefault);
            }
        }
        super.onPhoneTextChanged(editable);
    }

    public final void onSubmitClicked() {
        Logger2.debug("AbsVerifyCodeUI", "clickSubmitBtn isPaginated = " + this.paginated);
        // Single-page mode logs a pingback and submits the typed code; paginated mode only marks a
        // code as requested.
        if (!this.paginated) {
            PingbackUtils.sendPassportPingback("bind-ph-loginbtn", getRpage());
            submitWithCode();
            return;
        }
        submitPaginated();
    }

    /**
     * Not final, so subclasses can extend it; here it only sets codeRequested. onSubmitClicked
     * reaches it in paginated mode, and the send button reaches it in single-page mode.
     */
    public void submitPaginated() {
        this.codeRequested = true;
    }

    public void onPageShown() {
    }

    public final void submitWithCode() {
        Logger2.debug("AbsVerifyCodeUI", "submitWithCode");
        // In single-page mode the code is sent only after the send button has been tapped; before
        // that, a fixed toast is shown and no request is made.
        if (this.paginated || this.codeRequested) {
            // Passes the verify scene, the raw text of the code input (getLoginType) and an empty
            // string.
            this.submitter.handleRequest(getVerifyScene(), getLoginType(), "");
        } else {
            TipHelper.showToast(this.activity, "请先获取验证码");
        }
    }

    @Override
    public final void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        // Reapplies the colour for the current number's validity; the setEnabled(true) after it
        // then enables the button whatever that validity is.
        onPhoneTextChanged(this.phoneEditText.getText());
        this.sendButton.setText(R.string.psdk_bind_phone_number_get_msg_text);
        this.sendButton.setEnabled(true);
    }

    @Override
    public final String getLoginType() {
        return this.codeInput.getText().toString();
    }

    @Override
    public final PageActivity getActivity2() {
        return this.activity;
    }

    @Override
    public final String getRpage2() {
        return getRpage();
    }

    @Override
    public final boolean isViewAlive() {
        return isAdded();
    }

    @Override
    public final BasePassportPage getPresenterHost() {
        return this;
    }

    @Override
    public boolean isSmsMode() {
        return false;
    }

    @Override
    public final void dismissLoading() {
        this.activity.dismissLoading();
    }

    @Override
    public final void dismissLoading2() {
        this.activity.dismissLoading();
    }

    @Override
    public final boolean isBindMode() {
        return this.verified;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results are handled only when a bindPresenter is set; the superclass has already
        // received them.
        if (this.bindPresenter != null) {
            Logger2.debug("AbsVerifyCodeUI", "onActivityResult requestCode = " + i + " resultCode = " + i2);
            InspectLogicHelper helper = this.bindPresenter;
            // Only RESULT_OK (-1) with data counts; the returned token is stored as the session
            // token before any routing.
            if (i2 == -1 && intent != null) {
                String token = intent.getStringExtra("token");
                AccountManager.getInstance().setSessionToken(token);
                // Request 100 is routed by helper.pageActionCode. Types other than 2, 6, 7, 8, 11 and
                // 12 only save the token.
                if (i == 100) {
                    int type = helper.pageActionCode;
                    if (type == 2) {
                        helper.openBindPhone();
                    } else if (type == 6) {
                        // Type 6 sends a new main-device verify request, with the inverse of
                        // fromSecondInspect as its flag; its holder resumes the inspection.
                        PhoneBindFlow.setMainDevice(helper.host, helper.securityPhone, type, helper.phoneNumber, helper.areaCode, helper.email, !helper.fromSecondInspect, "", new RequestHolder(helper));
                    } else if (type == 7 || type == 12) {
                        helper.openChangePhone(type);
                    } else if (type == 8 || type == 11) {
                        helper.openModifyPassword();
                    }
                } else if (i == 101) {
                    // Request 101 resends the SMS code and request 102 the email code, each with
                    // the inverse of fromSecondInspect.
                    helper.sendSmsCode(!helper.fromSecondInspect);
                } else if (i == 102) {
                    helper.sendEmailCode(!helper.fromSecondInspect);
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes a pending message 1 so that the countdown stops posting once the view is gone.
        Handler handler = this.countdownHelper;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The page flag decides the mode; e.g. flag 3 switches to single-page mode, while 2 or 4
        // keep pagination.
        String e = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker.getPageFlag("PHA-ADR_PHA-APL_1_sfbd");
        if (!StringUtils.isEmpty(e)) {
            this.paginated = "2".equals(e) || "4".equals(e);
        }
        this.layout = (PRL) view.findViewById(R.id.phone_my_account_authcode_layout);
        this.sendButton = (PB) view.findViewById(R.id.tv_send);
        this.codeInput = (PE) view.findViewById(R.id.et_authcode);
        this.codeInput.setCopyType(1);
        Logger2.debug("AbsVerifyCodeUI", "setPaging isPaginated = " + this.paginated);
        // Paginated mode hides the code row and creates no countdown, presenter or watcher.
        // Single-page mode wires the send button to submitPaginated and shows the row.
        if (this.paginated) {
            this.layout.setVisibility(8);
        } else {
            this.countdownHelper = new CountdownHandler(this);
            this.sendButton.setOnClickListener(v -> submitPaginated());
            this.submitter = new PhoneVerifyPresenter(this);
            this.codeInput.addTextChangedListener(new AuthCodeTextWatcher(this));
            this.layout.setVisibility(0);
        }
        // Both tip views use the KEY_BIND_PHONE_TIPS config string when it is non-empty, and the
        // built-in text otherwise.
        TextView textView = (TextView) view.findViewById(R.id.psdk_normal_verify_tips);
        String str = "绑定手机号能有效保护您的账号安全，帮您轻松快速找回账号、解决忘记密码的困扰，并且还可尊享会员专属福利、优惠折扣、专属特权等权益。";
        if (textView != null) {
            Handler handler = PassportUtils.mainHandler;
            String stringConfig = ScrollBridgeUtil.getStringConfig("KEY_BIND_PHONE_TIPS", "", "com.iqiyi.passportsdk.SharedPreferences");
            textView.setText(StringUtils.isEmpty(stringConfig) ? "绑定手机号能有效保护您的账号安全，帮您轻松快速找回账号、解决忘记密码的困扰，并且还可尊享会员专属福利、优惠折扣、专属特权等权益。" : stringConfig);
        }
        TextView textView2 = (TextView) view.findViewById(R.id.psdk_tips);
        if (textView2 != null) {
            Handler handler2 = PassportUtils.mainHandler;
            String stringConfig2 = ScrollBridgeUtil.getStringConfig("KEY_BIND_PHONE_TIPS", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!StringUtils.isEmpty(stringConfig2)) {
                str = stringConfig2;
            }
            textView2.setText(str);
        }
    }

    @Override
    public final void showMessage(String str) {
        this.activity.showLoadingMessage(str, true);
    }

    @Override
    public final CountdownHandler getLoginParams() {
        return this.countdownHelper;
    }

    @Override
    public final void onBackPressedCompat() {
        this.activity.onBackRequested();
    }

    @Override
    public final boolean isRegisterMode() {
        return false;
    }

    public final void onVerifyFailed() {
        // Short toast (0 is LENGTH_SHORT). In single-page mode, clearing the code then makes
        // AuthCodeTextWatcher disable submit, because the code length is no longer 6.
        Toast.makeText(this.activity, "验证失败", 0).show();
        this.codeInput.setText("");
    }
}

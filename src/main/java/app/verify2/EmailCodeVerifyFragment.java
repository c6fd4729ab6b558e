/*
 * Runs the email verification-code page. It reads its page action and email from the activity's
 * page data or from saved state, shows the email (after AppBroadcaster.formatEmail) in a prompt,
 * and drives an SmsCodeInputView whose callbacks come back into this fragment. When the code
 * blocks are complete, the joined digits go to the verify-center check; a resend goes to the
 * email-code sender with the session and auth tokens. A CountdownHandler that reports to this
 * fragment controls the resend text: it gets message 1 when a code is requested and message 2 when
 * a send fails.
 */
package app.verify2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.module.PassportRequests;
import pagestack.BasePassportPage;
import app.common.AppBroadcaster;
import account.dialog.ToastHelper;
import app.login.lite.SmsCodeInputView;
import app.login.lite.SmsLoginCallback2;
import app.login4.LoginState;
import org.velreren.android.video.ui.account.R;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.auth.TipHelper;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public class EmailCodeVerifyFragment extends BasePassportPage implements CountdownHandler.CountdownListener, SmsLoginCallback2 {
    public String areaCode;
    public String email;
    public boolean fromSecondInspect;
    public String hiddenPhone;
    public boolean inspectFlag;
    /**
     * Picks the rpage string in getRpage. It is restored under key page_action_vcode and stays 0
     * when no Bundle page data is given, which maps to bn_input_verification.
     */
    public int pageAction;
    public String phoneNumber;
    public String verifyCode;
    /**
     * Created in onViewCreated; every callback and runnable here dereferences it, so none of them
     * may run before the view exists.
     */
    public SmsCodeInputView inputViews;
    /**
     * Receives this fragment as its CountdownListener, which ties it to onCountdownTick and
     * onCountdownFinished below.
     */
    public final CountdownHandler handler = new CountdownHandler(this);

    /**
     * Result of a resend started in onVerifyClick. Each branch first checks isAdded because the
     * reply can arrive after the fragment is detached, then dismisses the loading that
     * onVerifyClick showed.
     */
    public final AuthCallback sendCodeCallback = new AuthCallback() {
        @Override
        public final void onFailure(String str, String str2) {
            if (EmailCodeVerifyFragment.this.isAdded()) {
                EmailCodeVerifyFragment.this.activity.dismissLoading();
                PingbackUtils.sendPsprtPingback(EmailCodeVerifyFragment.this.getRpage(), false, str);
                // Both failure paths send message 2 to the handler, while onVerifyClick sends
                // message 1 before the request.
                EmailCodeVerifyFragment.this.handler.sendEmptyMessage(2);
                // str2 is the text shown and str is the code, the same code the pingback above
                // logs.
                ToastHelper.showFailDialog(EmailCodeVerifyFragment.this.activity, str2, str, EmailCodeVerifyFragment.this.getRpage(), null);
            }
        }

        @Override
        public final void onFailed2() {
            if (EmailCodeVerifyFragment.this.isAdded()) {
                EmailCodeVerifyFragment.this.activity.dismissLoading();
                EmailCodeVerifyFragment.this.handler.sendEmptyMessage(2);
                PingbackUtils.sendPassportPingback("psprt_timeout", EmailCodeVerifyFragment.this.getRpage());
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, EmailCodeVerifyFragment.this.activity);
            }
        }

        @Override
        public final void onSuccess() {
            if (EmailCodeVerifyFragment.this.isAdded()) {
                EmailCodeVerifyFragment.this.activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_phone_email_code_send_success, EmailCodeVerifyFragment.this.activity);
                SmsCodeInputView smsCodeInputView = EmailCodeVerifyFragment.this.inputViews;
                // Resetting currentIndex to 0 before clearing makes currentBlock() return the
                // first block, which then gets focus and the keyboard for the new code.
                smsCodeInputView.currentIndex = 0;
                for (TextView textView : smsCodeInputView.codeBlocks) {
                    textView.setText(null);
                }
                EditText editText = EmailCodeVerifyFragment.this.inputViews.currentBlock();
                AccountViewUtils.focusAndShowSoftInput(EmailCodeVerifyFragment.this.activity, editText);
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_verify_email_code;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public final void onCodeBlockFocused(EditText editText) {
        AccountViewUtils.focusAndShowSoftInput(this.activity, editText);
    }

    @Override
    public final void onCodeComplete() {
        SmsCodeInputView smsCodeInputView = this.inputViews;
        // Drops pendingDigits before the blocks are read, as onViewCreated and onVerifyFailed also
        // do.
        smsCodeInputView.pendingDigits = null;
        this.activity.showLoadingMessage(this.activity.getString(R.string.psdk_loading_wait), true);
        // Joins the blocks in order; for example, blocks holding 4, 0, 7 and 1 give verifyCode
        // 4071. VcodeCallback is handed the request's outcome.
        StringBuilder stringBuilder = new StringBuilder();
        for (EditText text : smsCodeInputView.codeBlocks) {
            stringBuilder.append(text.getText().toString());
        }
        this.verifyCode = stringBuilder.toString();
        PassportRequests.verifyCenterVerify(this.verifyCode, new VcodeCallback(this));
    }

    @Override
    public final void onCountdownFinished() {
        // Both countdown callbacks check isAdded because the handler can still deliver after the
        // view is gone; onDestroyView removes only message 1.
        if (isAdded()) {
            this.inputViews.verifyCodeText.setText(R.string.psdk_bind_phone_number_get_verify_code);
            this.inputViews.verifyCodeText.setEnabled(true);
        }
    }

    @Override
    public final void onCountdownTick(int i) {
        if (isAdded()) {
            // The tick value i is formatted into the resend string resource, and the text stays
            // disabled until onCountdownFinished re-enables it.
            this.inputViews.verifyCodeText.setText(this.activity.getString(R.string.psdk_modify_pwd_emailsent_retip, new Object[]{Integer.valueOf(i)}));
            this.inputViews.verifyCodeText.setEnabled(false);
        }
    }

    @Override
    public final String getRpage() {
        if (this.pageAction == 5) {
            return "resl_input_verification";
        }
        if (this.pageAction == 4) {
            return "sl_input_verification";
        }
        if (this.pageAction == 1) {
            return "input_verification";
        }
        if (this.pageAction == 3) {
            return "xsb_sryzm";
        }
        if (this.pageAction == 9) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            // isOlLogin is checked first, so when both flags are set the result is
            // ol_verification_sms.
            return prefetchSession.isOlLogin ? "ol_verification_sms" : prefetchSession.isAlLogin ? "al_verification_sms" : "input_verification_phone";
        } else {
            return this.pageAction == 8 ? "al_findpwd_input_verification" : "bn_input_verification";
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("email", this.email);
        bundle.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag);
        bundle.putInt("page_action_vcode", this.pageAction);
        bundle.putBoolean("from_second_inspect", this.fromSecondInspect);
        bundle.putString("psdk_hidden_phoneNum", this.hiddenPhone);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rootView = view;
        // A null bundle means a fresh start, so the arguments come from the activity's page data;
        // page data that is not a Bundle leaves every field at its default.
        if (bundle == null) {
            Object obj = this.activity.pageData;
            if (obj instanceof Bundle) {
                Bundle bundle2 = (Bundle) obj;
                this.pageAction = bundle2.getInt("page_action_vcode");
                this.email = bundle2.getString("email");
                this.phoneNumber = bundle2.getString("phoneNumber");
                this.areaCode = bundle2.getString("areaCode");
                this.inspectFlag = bundle2.getBoolean("KEY_INSPECT_FLAG");
                this.fromSecondInspect = bundle2.getBoolean("from_second_inspect");
                this.hiddenPhone = bundle2.getString("psdk_hidden_phoneNum");
            }
        } else {
            // On restore, only pageAction and email are read back from the saved bundle.
            this.pageAction = bundle.getInt("page_action_vcode");
            this.email = bundle.getString("email");
        }
        this.inputViews = new SmsCodeInputView(this.rootView, this);
        SmsCodeInputView smsCodeInputView = this.inputViews;
        String formattedEmail = AppBroadcaster.formatEmail(this.email);
        // The formatted email is placed into an HTML string resource and parsed, so markup in that
        // resource styles the prompt.
        Spanned fromHtml = Html.fromHtml(String.format(getString(R.string.psdk_modify_pwd_emailsent_text2), new Object[]{formattedEmail}));
        smsCodeInputView.smsPhoneText.setText(fromHtml);
        // The handler gets message 1 as soon as the page opens, the same message onVerifyClick
        // sends on a resend.
        this.handler.sendEmptyMessage(1);
        smsCodeInputView.pendingDigits = null;
        // Focus waits 100 ms in FocusInputRunnable, which is posted on the current block itself.
        smsCodeInputView.currentBlock().postDelayed(new FocusInputRunnable(this), 100);
        sendPageStat();
    }

    @Override
    public final void onVerifyClick() {
        PingbackUtils.sendPassportPingback("iv_resent", getRpage());
        this.activity.showLoadingMessage(this.activity.getString(R.string.psdk_loading_wait), true);
        this.handler.sendEmptyMessage(1);
        String sessionToken = AccountManager.getInstance().sessionToken;
        PassportRequests.verifyCenterSendEmailCode(sessionToken, PassportLoginManager.getInstance().authToken, this.sendCodeCallback);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only message 1 is removed here; the isAdded checks in the callbacks cover any delivery
        // that comes later.
        this.handler.removeMessages(1);
    }

    @Override
    public final String getPageId() {
        return "PhoneVerifyEmailCodeUI";
    }

    /**
     * str is shown as a toast and str2 is sent as a pingback, each only when valid. The blocks are
     * cleared and focus returns to the first one. The error state then holds until clearErrorRunnable
     * runs 650 ms later.
     */
    public final void onVerifyFailed(String str, String str2) {
        SmsCodeInputView smsCodeInputView = this.inputViews;
        smsCodeInputView.pendingDigits = null;
        // Enabling and selecting each underline gives the error look that clearErrorRunnable later
        // clears.
        for (View enabled : smsCodeInputView.codeUnderlines) {
            enabled.setEnabled(true);
            enabled.setSelected(true);
        }
        if (!PassportUtils.isInvalidString(str)) {
            TipHelper.showToast(this.activity, str);
        }
        if (!PassportUtils.isInvalidString(str2)) {
            PingbackUtils.sendPsprtPingback(getRpage(), false, str2, "1/1");
        }
        SmsCodeInputView smsCodeInputView2 = this.inputViews;
        smsCodeInputView2.currentIndex = 0;
        smsCodeInputView2.currentBlock().requestFocus();
        for (TextView text : this.inputViews.codeBlocks) {
            text.setText(null);
        }
        SmsCodeInputView smsCodeInputView3 = this.inputViews;
        smsCodeInputView3.isErrorState = true;
        smsCodeInputView3.errorHandler.postDelayed(smsCodeInputView3.clearErrorRunnable, 650L);
    }
}

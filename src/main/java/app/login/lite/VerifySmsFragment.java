/*
 * Screen, marked deprecated, where an SMS code is typed into digit blocks for the shown phone
 * number. createView reads the phone, area code, page action and inspect flag from the arguments,
 * builds the blocks, and sends message 1 to the countdown handler. When all blocks are filled,
 * onCodeComplete joins the digits and dispatches on pageAction to SMS login, a fingerprint flow or
 * plain code verification, each with its own callback. Resending reports through the callback
 * field, which can turn a P00223 failure into a slide check (request 1505); a successful check
 * resends with the returned token.
 */
package app.login.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import account.dialog.LoadingMessageDialog;
import account.finger.FingerHelper;
import account.finger.FingerLoginCallback;
import app.auth.TipHelper;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import fingerprint.FingerprintPrefs;
import passport.account2.AccountManager;
import passport.account2.StatusCallback;
import app.check.CheckEnvResult;
import passport.module.PassportRequests;
import passport.module.PassportUtil;

@Deprecated
public class VerifySmsFragment extends LiteBaseFragment implements SmsLoginCallback2, CountdownHandler.CountdownListener {
    public String phoneNumber;
    public String areaCode = "";
    /**
     * Chooses both the branch in onCodeComplete and the rpage; it is read from page_action_vcode
     * and stays 0 when there are no arguments.
     */
    public int pageAction;
    /**
     * When true, the default branch of onCodeComplete verifies through
     * PassportRequests.verifyCenterVerify instead of verifySmsCode2.
     */
    public boolean keyInspect;
    public SmsCodeInputView codeInputs;
    public String smsCode;
    /**
     * Slide-check token taken from the request 1505 result; only resendCode(true) passes it on.
     */
    public String token;
    public View rootView = null;
    /**
     * Message 1 is sent when the screen opens and on each resend, message 2 after failures, and
     * onDestroyView removes any queued message 1.
     */
    public final CountdownHandler handler = new CountdownHandler(this);
    public LoadingMessageDialog loadingDialog;

    /**
     * Receives the outcome of sending or resending the code; every branch except the failure
     * pingback returns early once the fragment is detached.
     */
    public final StatusCallback callback = new StatusCallback() {
        @Override
        public void onSuccess() {
            if (isAdded()) {
                dismissLoading();
                TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);

                // Typing restarts at block 0 and every block is cleared, so the new code starts
                // from empty input.
                codeInputs.currentIndex = 0;
                EditText firstCodeText = codeInputs.currentBlock();
                AccountViewUtils.focusAndShowSoftInput(activity, firstCodeText);
                for (TextView text : codeInputs.codeBlocks) {
                    text.setText(null);
                }
            }
        }

        @Override
        public void onCodeError(String code, String message) {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            // An empty or invalid message falls back to the over-limit tip.
            if (PassportUtils.isInvalidString(message)) {
                message = activity.getString(R.string.psdk_sms_over_limit_tips);
            }
            TipHelper.showToast(activity, message);
        }

        @Override
        public void onFailure(String code, String message) {
            PingbackUtils.sendPsprtPingback(getRpage(), true, code);
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            handler.sendEmptyMessage(2);
            CheckEnvResult authListener = PrefetchSession.InstanceHolder.instance.authListener;
            // Requires authListener to be set whenever the code is P00223; slide verification is
            // skipped when its level is 3.
            if ("P00223".equals(code) && authListener.level != 3) {
                int authType = AuthTypeUtils.getDefaultSizeForType(pageAction);
                // The slide check is started for request code 1505, which onActivityResult answers
                // by resending with the returned token.
                AccountViewUtils.startSlideVerifyForLanviRio(activity, VerifySmsFragment.this,
                        1505, authListener.token, authType, phoneNumber);
            } else {
                TipHelper.showToast(activity, message);
            }
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            PingbackUtils.sendPassportPingback("psprt_timeout", getRpage());
            dismissLoading();
            handler.sendEmptyMessage(2);
            TipHelper.showToastRes(R.string.psdk_net_err, activity);
        }
    };

    @Override
    public final View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_lite_verify_sms, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            // A missing page action or inspect flag defaults to 0 or false.
            pageAction = bundle.getInt("page_action_vcode");
            keyInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
        }

        // codeInputs must exist before the phone label below is written into it.
        codeInputs = new SmsCodeInputView(rootView, this);

        rootView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        rootView.findViewById(R.id.iv_close).setOnClickListener(new CloseClick(this));

        // Saved state is used only when the arguments gave no phone number; the area code is then
        // replaced as well, and becomes null if it was not saved.
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        codeInputs.smsPhoneText.setText(PassportUtils.formatPhoneMasked(areaCode, phoneNumber, "****"));
        // Message 1 goes to the countdown handler as the screen opens, as resendCode also does.
        handler.sendEmptyMessage(1);
        // Clears leftover digits that setCodeText may have stored earlier.
        codeInputs.pendingDigits = null;
        PingbackUtils.sendPingbackUrl(this.getRpage());

        return rootView;
    }

    @Override
    public final void onCodeBlockFocused(EditText blockView) {
        AccountViewUtils.focusAndShowSoftInput(activity, blockView);
    }

    @Override
    public final void initViews() {
        // Sends the back pingback, then: with a login pending it only hides the keyboard, a
        // logged-in user has the flow cleared and finished, and anyone else is sent to SMS login.
        PingbackUtils.sendPassportPingback("psprt_back", getRpage());
        if (activity.pendingLogin) {
            AccountViewUtils.hideSoftInputFromActivity(activity);
        } else if (PassportManager.isLoggedIn()) {
            clearAndFinish();
        } else {
            SmsLoginFragment2.openSmsLogin(activity);
        }
    }

    /**
     * Puts the first character of text into the current block and keeps the rest in pendingDigits
     * for later blocks; for example "4821" writes "4" and leaves "821" pending. text must be
     * non-empty, because charAt(0) throws on an empty string; a one-character text leaves any
     * earlier pendingDigits as they were.
     */
    public final void setCodeText(String text) {
        Logger2.logDebug("the parse date is : ", String.valueOf(text.length()));
        char firstDigit = text.charAt(0);
        if (text.length() > 1) {
            // 多余的数字暂存，留给后面的输入框
            codeInputs.pendingDigits = text.substring(1);
        }
        EditText codeBlock = codeInputs.currentBlock();
        codeBlock.setText(String.valueOf(firstDigit));
        codeBlock.setSelection(codeBlock.getText().length());
    }

    @Override
    public final void onCodeComplete() {
        PingbackUtils.sendPassportPingback("iv_sent", getRpage());
        codeInputs.pendingDigits = null;
        showLoading();

        // smsCode is rebuilt from scratch in block order; blocks holding 1,2,3,4,5,6 give
        // "123456".
        smsCode = "";
        for (EditText codeBlock : codeInputs.codeBlocks) {
            smsCode = smsCode + codeBlock.getText().toString();
        }
        // Page actions 4, 5 and 1 all make the same login-or-register call with the stored session
        // token; 141, 13 and 14 go to fingerprint helpers; any other value verifies the code
        // alone.
        int pageType = pageAction;
        if (pageType == 4 || pageType == 5) {
            SendCodeCallback cb = new SendCodeCallback(this);
            PassportLoginManager.getInstance().smsLoginOrRegister2(getStyle(), areaCode, phoneNumber, smsCode, "", cb, PassportUtil.getStoredSessionToken());
        } else if (pageType == 1) {
            SendCodeCallback cb = new SendCodeCallback(this);
            PassportLoginManager.getInstance().smsLoginOrRegister2(getStyle(), areaCode, phoneNumber, smsCode, "", cb, PassportUtil.getStoredSessionToken());
        } else if (pageType == 141) {
            FingerLoginCallback cb = new FingerLoginCallback(this.activity, null, this.handler);
            FingerprintPrefs.verifyFingerprint(smsCode, AccountManager.getInstance().bizToken, cb);
        } else if (pageType == 13) {
            // For page 13, LoginState's isDirect flag chooses between fingerprint login and
            // fingerprint bind.
            if (LoginState.SingletonHolder.INSTANCE.isDirect) {
                FingerHelper.startFingerLogin(activity, smsCode, handler, null);
            } else {
                FingerHelper.startFingerBind(activity, smsCode, handler, null);
            }
        } else if (pageType == 14) {
            FingerHelper.startFingerVerify(activity, AccountManager.getInstance().authType, smsCode, null, null);
        } else {
            VerifyCallback2 cb = new VerifyCallback2(this);
            if (keyInspect) {
                PassportRequests.verifyCenterVerify(smsCode, cb);
            } else {
                PassportLoginManager.getInstance().verifySmsCode2(areaCode, smsCode, phoneNumber, getStyle(), cb);
            }
        }
    }

    @Override
    public final void onVerifyClick() {
        resendCode(false);
    }

    /**
     * Shows loading, sends the resend pingback and sends message 1 before the request; isAuth true
     * passes the slide-check token, and false passes null.
     */
    public final void resendCode(boolean isAuth) {
        showLoading();
        PingbackUtils.sendPassportPingback("iv_resent", getRpage());
        handler.sendEmptyMessage(1);
        if (isAuth) {
            PassportLoginManager.Companion.sendSmsCode(getStyle(), phoneNumber, areaCode, token, callback);
        } else {
            PassportLoginManager.Companion.sendSmsCode(getStyle(), phoneNumber, areaCode, null, callback);
        }
    }

    @Override
    public final void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        codeInputs.verifyCodeText.setText(R.string.psdk_bind_phone_number_get_verify_code);
        codeInputs.verifyCodeText.setEnabled(true);
    }

    @Override
    public final int getPageType() {
        return pageAction;
    }

    /**
     * Each tick shows the remaining seconds and keeps the get-code text disabled;
     * onCountdownFinished enables it again.
     */
    @Override
    public final void onCountdownTick(int seconds) {
        if (!isAdded()) {
            return;
        }
        codeInputs.verifyCodeText.setText(activity.getString(R.string.psdk_bind_phone_number_remain_counter, seconds));
        codeInputs.verifyCodeText.setEnabled(false);
    }

    @Override
    public final String getRpage() {
        // Page action 9 reports under its own rpage; all other actions share
        // sl_input_verification.
        if (pageAction == 9) {
            return "ol_verification_sms";
        }
        return "sl_input_verification";
    }

    /**
     * After a failed attempt: drops pending digits, marks every underline enabled and selected,
     * shows msg as a toast if needToast is true, refocuses block 0, empties all blocks, then sets
     * isErrorState and posts clearErrorRunnable to run 850 ms later.
     */
    public final void resetInputs(String msg, boolean needToast) {
        codeInputs.pendingDigits = null;
        for (View underline : codeInputs.codeUnderlines) {
            underline.setEnabled(true);
            underline.setSelected(true);
        }
        if (needToast) {
            TipHelper.showToast(activity, msg);
        }
        codeInputs.currentIndex = 0;
        codeInputs.currentBlock().requestFocus();
        for (TextView text : codeInputs.codeBlocks) {
            text.setText(null);
        }
        // 延时清除错误状态
        codeInputs.isErrorState = true;
        codeInputs.errorHandler.postDelayed(codeInputs.clearErrorRunnable, 850L);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void showLoading() {
        String msg = activity.getString(R.string.psdk_loading_wait);
        // The dialog is built once, centered, cancelable by back but not by a touch outside; later
        // calls reuse it and only refresh the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingMessageDialog(activity);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!PassportUtils.isInvalidString(msg)) {
            loadingDialog.updateMessage(msg);
        }
        loadingDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1505 with RESULT_OK is handled; a missing Intent leaves token null, and
        // that null is what resendCode then passes on.
        if (requestCode == 1505 && resultCode == Activity.RESULT_OK) {
            token = data != null ? data.getStringExtra("token") : null;
            // 滑块验证通过，发验证码
            resendCode(true);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops any queued message 1 once the view is destroyed.
        handler.removeMessages(1);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 输入验证码的界面，打开后光标默认就聚焦到当前输入框
        EditText firstCodeText = codeInputs.currentBlock();
        AccountViewUtils.focusAndShowSoftInput(activity, firstCodeText);
    }
}

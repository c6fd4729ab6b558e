/*
 * Drives the page where the user types the SMS code sent to a phone number. onViewCreated loads
 * the number, area code and mode flags from the activity's page Bundle or saved state, binds the
 * views, registers the keyboard listener and creates the PhoneVerifyPresenter that submitCode
 * hands the typed code to. Resend goes through PassportRequests in inspect mode and through
 * AccountManager otherwise. The two callback fields report back with toasts, dialogs and messages
 * to the shared CountdownHandler, whose tick and finish callbacks lock and unlock the resend
 * button. pageActionVcode picks the pingback page name, help rows and several branches.
 */
package app.verify2;

import account.dialog.ProblemsDialog;
import account.dialog.ToastHelper;
import account.finger.FingerprintHelper;
import app.account3.LoginView;
import app.account3.PhoneVerifyPresenter;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.design.AuthTypeUtils;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.theme2.ColorSchemeHolder;
import callbacks.LoginResultListener;
import login.BaseLoginPage;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import login.match.KeyboardUtils;
import pagestack.BasePassportPage;
import passport.account2.AccountManager;
import passport.account2.StatusCallback;
import passport.module.PassportRequests;
import photo.preview.TaskRunnable;
import psdk.view.PE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

/**
 * The page is the click listener for submit, resend and clear. The help link, keyboard listener
 * and text watcher are separate classes that read and write its public fields directly, so
 * renaming or retyping a field affects them too.
 */
public class PhoneVerifyCodeFragment extends BaseLoginPage
        implements CountdownHandler.CountdownListener,
        LoginView,
        View.OnClickListener {
    /**
     * Built lazily by HelpClickListener on the first help tap and reused afterwards;
     * HelpItemClickListener dismisses it.
     */
    public ProblemsDialog helpDialog;
    /**
     * Null until onViewCreated reads it. It stays null when the activity's page data is not a
     * Bundle.
     */
    public String phoneNumber;
    /**
     * Defaults to an empty string, and a Bundle without the key also yields an empty string.
     */
    public String areaCode = "";
    public String areaName = "";
    /**
     * Code input. VerifyCodeTextWatcher enables submit only at exactly six characters; resend
     * success and dismissLoading2 clear it.
     */
    public PE authCodeEdit;
    public TextView sendView;
    public TextView problemsView;
    public View clearView;
    public View elderToastView;
    public View submitView;
    /**
     * Handle returned by KeyboardUtils.addListener, which onDestroyView must pass back to
     * removeListener.
     */
    public KeyboardUtils.KeyboardListener registration;
    /**
     * Read from "page_action_vcode". It selects the pingback page name, the help rows, the style
     * code sent with resend requests, and the fingerprint cleanup for value 130 on back.
     */
    public int pageActionVcode;
    public boolean isBaseLine = false;
    public String hiddenPhoneNumber;
    public boolean inspectFlag;
    public boolean fromSecondInspect;
    /**
     * While true, the back key asks for confirmation. The leave button sets it false, so a later
     * back event goes to the superclass.
     */
    public boolean backEnabled = true;
    public boolean mdeviceChangePhone;
    /**
     * Created at the end of onViewCreated; onDestroy clears its view reference to this page.
     */
    public PhoneVerifyPresenter loginHelper;
    /**
     * Set by submitCode and returned by getLoginType; null before the first submit.
     */
    public String inputCode;
    public TextView smsPhoneView;

    /**
     * Shared countdown driver with this page as its listener. The code sends message 1 on open and
     * after a successful resend, and message 2 after a failed one.
     */
    public final CountdownHandler messageHandler = new CountdownHandler(this);

    @Override
    public String getPageId() {
        return "PhoneVerifyCodeUI";
    }

    @Override
    public void onBackPressedCompat() {
        activity.onBackRequested();
    }

    @Override
    public boolean isViewAlive() {
        return isAdded();
    }

    @Override
    public String getRpage2() {
        return getRpage();
    }

    /**
     * Every back press sends the back pingback. The confirmation dialog is shown only while
     * backEnabled is true, and then the event is consumed.
     */
    @Override
    public boolean handleKeyEvent(int i, KeyEvent event) {
        if (i == KeyEvent.KEYCODE_BACK) {
            PingbackUtils.sendPassportPingback("psprt_back", getRpage());
        }
        if (i == KeyEvent.KEYCODE_BACK && backEnabled) {
            // A detached page cannot show the dialog, but the key is still reported as handled.
            if (!isAdded()) {
                return true;
            }
            ToastHelper.showTwoButtonDialog(
                    activity,
                    activity.getString(R.string.psdk_get_verify_code_back_tip),
                    getString(R.string.psdk_no_wait),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PingbackUtils.sendPassportPingback("psprt_cncl", getRpage());
                            // Clearing the flag first lets the back events fired by the exits
                            // below fall through to the superclass instead of reopening this
                            // dialog.
                            backEnabled = false;
                            if (pageActionVcode == 130) {
                                FingerprintHelper.clearFingerprintKey("", "");
                            }
                            // Exit route: a modify-password call of type 4 jumps back two pages, a
                            // pending register callback finishes the activity, and anything else
                            // takes the ordinary back step.
                            if (4 == AccountManager.getInstance().getModifyPwdCall().type) {
                                activity.launchPageMinus2(true, true, null);
                            } else if (LoginState.SingletonHolder.INSTANCE.registerCallback != null) {
                                activity.finish();
                            } else {
                                activity.dispatchBack();
                            }
                        }
                    },
                    getString(R.string.psdk_wait_again),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backEnabled = true;
                            PingbackUtils.sendPassportPingback("psprt_ok", getRpage());
                        }
                    });
            return true;
        } else {
            super.handleKeyEvent(i, event);
            return false;
        }
    }

    /**
     * Each part is skipped on its own when invalid: the message is toasted, the error code is sent
     * as a pingback, and then the input is cleared and refocused.
     */
    public void showError(String msg, String eCode) {
        if (!PassportUtils.isInvalidString(msg)) {
            TipHelper.showToast(getActivity(), msg);
        }
        if (!PassportUtils.isInvalidString(eCode)) {
            PingbackUtils.sendPsprtPingback(getRpage(), false, eCode, "1/1");
        }
        dismissLoading2();
    }

    @Override
    public boolean isBindMode() {
        return fromSecondInspect;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Reads the typed code at submit time and sends it with the current mode to the presenter,
     * behind a loading message that the presenter path is left to dismiss.
     */
    public void submitCode() {
        PingbackUtils.sendPassportPingback("iv_sent", getRpage());
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        inputCode = authCodeEdit.getText().toString();
        int pageAction = pageActionVcode;
        loginHelper.handleRequest(pageAction, inputCode, "");
    }

    /**
     * Static so that help rows and retryOrShowError can open it for any page instance. It does
     * nothing once the activity is no longer alive.
     */
    public static void showSmsChooseDialog(PhoneVerifyCodeFragment fragment) {
        if (!PassportUtils.isActivityAlive(fragment.activity)) {
            return;
        }
        PingbackUtils.sendPingbackUrl("sxdx_ydwt");
        ToastHelper.showTwoButtonDialog(fragment.activity, fragment.getString(R.string.psdk_sms_choose_tips),
                fragment.getString(R.string.psdk_btn_cancel), new CancelClickListener(),
                fragment.getString(R.string.psdk_sms_btn_use_up), new ConfirmClickListener(fragment));
    }

    @Override
    public int getLayoutId() {
        FontScaleHelper.isFontChanged();
        return R.layout.psdk_verify_code;
    }

    /**
     * The keys written here are the ones onViewCreated reads back after recreation, so a renamed
     * key must change in both places.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putBoolean("isBaseLine", isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", mdeviceChangePhone);
        outState.putInt("page_action_vcode", pageActionVcode);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
    }

    /**
     * Request 2 with RESULT_OK resends the code request with the returned token. This is the same
     * 2 passed to startSlideVerifyForLanviRio in verifyCallback. Every other result goes to the
     * presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            showMessage(getString(R.string.psdk_loading_wait));
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(1);
            }
            // A null Intent yields a null token, which is passed on unchanged.
            String token = data != null ? data.getStringExtra("token") : null;
            // The retry reports to verifyCallback, so it ends the same way as an ordinary resend.
            AccountManager.getInstance().fetchInfoWithKey(AuthTypeUtils.getStyleCodeFor(pageActionVcode), phoneNumber, areaCode, token, verifyCallback);
        } else {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // First creation reads the activity's page Bundle. If pageData is null or not a Bundle,
        // the fields keep their defaults and pageActionVcode stays 0, which maps to
        // "bn_input_verification".
        if (savedInstanceState == null) {
            if (activity.pageData != null && activity.pageData instanceof Bundle) {
                Bundle args = (Bundle) activity.pageData;
                phoneNumber = args.getString("phoneNumber", "");
                areaCode = args.getString("areaCode", "");
                areaName = args.getString("areaName");

                hiddenPhoneNumber = args.getString("psdk_hidden_phoneNum");
                inspectFlag = args.getBoolean("KEY_INSPECT_FLAG", false);
                isBaseLine = args.getBoolean("isBaseLine", false);
                mdeviceChangePhone = args.getBoolean("isMdeviceChangePhone", false);
                pageActionVcode = args.getInt("page_action_vcode");
                fromSecondInspect = args.getBoolean("from_second_inspect");
            }
        } else {
            // After recreation the same keys come from the saved Bundle, and missing keys give
            // null strings and false or 0.
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            mdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");

            hiddenPhoneNumber = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        sendView = rootView.findViewById(R.id.tv_send);
        clearView = rootView.findViewById(R.id.psdk_sms_code_clear);
        authCodeEdit = rootView.findViewById(R.id.et_authcode);
        smsPhoneView = rootView.findViewById(R.id.tv_sms_phone);
        submitView = rootView.findViewById(R.id.tv_submit);
        problemsView = rootView.findViewById(R.id.tv_problems);

        sendView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        authCodeEdit.setCopyType(1);
        authCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
        // The help link gets its own listener class, while the other three views share this page's
        // onClick.
        problemsView.setOnClickListener(new HelpClickListener(this));

        KeyboardUtils.KeyboardListener keyboardListener = new KeyboardLayoutListener(this);
        // Registered per view creation and removed in onDestroyView, so each view lifetime holds
        // exactly one registration.
        registration = KeyboardUtils.addListener(activity, keyboardListener);
        elderToastView = rootView.findViewById(R.id.psdk_elder_toast_info_iv);
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }

        // Shows the number with part of it masked by "****" together with the area code, instead
        // of the raw number.
        smsPhoneView.setText(PassportUtils.formatPhoneMasked(areaCode, phoneNumber, "****"));
        FontScaleHelper.isFontChanged();
        // Starts the page with the same message that a successful resend sends.
        messageHandler.sendEmptyMessage(1);
        authCodeEdit.postDelayed(new TaskRunnable(this, 1), 100);
        sendPageStat();
        // Created after the views are bound, because submitCode, onActivityResult and onDestroy
        // all use it.
        loginHelper = new PhoneVerifyPresenter(this);
    }


    /**
     * Receives the inspect-mode resend only. Every branch first checks that the page is attached,
     * because it then touches the activity, strings and the code input.
     */
    public final LoginResultListener smsSendCallback = new LoginResultListener() {
        @Override
        public void onFailedWithCode(String code, String reason) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            PingbackUtils.sendPsprtPingback(getRpage(), false, code);
            // A failed send posts message 2, the same as verifyCallback's failure paths.
            messageHandler.sendEmptyMessage(2);
            ToastHelper.showLoginError(activity, reason, code, getRpage(), null);
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            messageHandler.sendEmptyMessage(2);
            PingbackUtils.sendPassportPingback("psprt_timeout", getRpage());
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }

        @Override
        public void onMessage(String msg) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_P00174", getRpage());
            // A message result is treated as an SMS limit case and goes to the limit dialog or the
            // over-limit toast.
            retryOrShowError(PhoneVerifyCodeFragment.this, msg);
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);
            messageHandler.sendEmptyMessage(1);
            AccountViewUtils.focusAndShowSoftInput(activity, authCodeEdit);
        }
    };

    /**
     * Receives the ordinary resend and the token retry from onActivityResult. The attachment check
     * guards each branch as it does in smsSendCallback.
     */
    public final StatusCallback verifyCallback = new StatusCallback() {
        @Override
        public void onFailure(String code, String reason) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            PingbackUtils.sendPsprtPingback(getRpage(), false, code);
            messageHandler.sendEmptyMessage(2);
            CheckEnvResult check = PrefetchSession.InstanceHolder.instance.authListener;
            // P00223 opens the slide check with request code 2 unless the prefetch check level is
            // 3. Its result comes back through onActivityResult with a token.
            if ("P00223".equals(code) && check.level != 3) {
                AccountViewUtils.startSlideVerifyForLanviRio(activity, activity.getCurrentPage(), 2, check.token, AuthTypeUtils.getStyleCodeFor(pageActionVcode), phoneNumber);
            } else if ("P00421".equals(code)) {
                ToastHelper.showOkDialog(activity, reason, PhoneVerifyCodeFragment.this.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PingbackUtils.sendPassportPingback("psprt_P00421_1/1", getRpage());
                    }
                });
                PingbackUtils.sendPingbackUrl("ver_versmstop");
            } else if ("P00422".equals(code)) {
                ToastHelper.showOkDialog(activity, reason, PhoneVerifyCodeFragment.this.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PingbackUtils.sendPassportPingback("psprt_P00422_1/1", getRpage());
                    }
                });
                PingbackUtils.sendPingbackUrl("ver_vercounttop");
            } else {
                ToastHelper.showLoginError(activity, reason, code, getRpage(), null);
            }
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            messageHandler.sendEmptyMessage(2);
            PingbackUtils.sendPassportPingback("psprt_timeout", getRpage());
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }

        @Override
        public void onCodeError(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_P00174", getRpage());
            retryOrShowError(PhoneVerifyCodeFragment.this, msg);
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);
            // Unlike smsSendCallback, a successful resend here also empties any code already
            // typed.
            authCodeEdit.setText(null);
            messageHandler.sendEmptyMessage(1);
            AccountViewUtils.focusAndShowSoftInput(activity, authCodeEdit);

        }
    };

    /**
     * If the activity's isPermissionRequestCode accepts the current mode, the full page state goes
     * to the SMS limit dialog together with the message. Otherwise a toast is shown, using the
     * local over-limit text when the message is invalid.
     */
    public static void retryOrShowError(PhoneVerifyCodeFragment fragment, String msg) {
        int pageAction = fragment.pageActionVcode;
        if (fragment.activity.isPermissionRequestCode(pageAction)) {
            FontScaleHelper.isFontChanged();
            fragment.showSmsLimitDialog(fragment.inspectFlag, fragment.fromSecondInspect, fragment.mdeviceChangePhone,
                    fragment.hiddenPhoneNumber, fragment.phoneNumber, fragment.areaCode, fragment.pageActionVcode, msg);
        } else {
            if (PassportUtils.isInvalidString(msg)) {
                msg = fragment.activity.getString(R.string.psdk_sms_over_limit_tips);
            }
            TipHelper.showToast(fragment.activity, msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the three views bound to this listener in onViewCreated; any
        // other id is ignored.
        int vId = v.getId();
        if (vId == R.id.tv_submit) {
            submitCode();
        } else if (vId == R.id.tv_send) {
            PingbackUtils.sendPassportPingback("iv_resent", getRpage());
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            // Inspect mode resends through verifyCenterSendSmsV2, every other mode through fetchInfo.
            // The callbacks dismiss the loading message shown above.
            if (inspectFlag) {
                PassportRequests.verifyCenterSendSmsV2(phoneNumber, AccountManager.getInstance().sessionToken,
                        PassportLoginManager.getInstance().authToken, areaCode, smsSendCallback);
            } else {
                AccountManager.getInstance().fetchInfo(AuthTypeUtils.getStyleCodeFor(pageActionVcode), phoneNumber, areaCode, verifyCallback);
            }
        } else if (vId == R.id.psdk_sms_code_clear) {
            authCodeEdit.setText("");
        }
    }

    @Override
    public void showMessage(String msg) {
        this.activity.showLoadingMessage(msg, true);
    }

    /**
     * Refocuses the code input and empties it so the user can type again; the activity's loading
     * message is left alone.
     */
    @Override
    public void dismissLoading2() {
        authCodeEdit.requestFocus();
        authCodeEdit.setText(null);
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoading();
    }

    /**
     * For example, 42 shows "42秒后重发". The button stays disabled until onCountdownFinished runs.
     */
    @Override
    public void onCountdownTick(int seconds) {
        if (!isAdded()) {
            return;
        }
        sendView.setEnabled(false);
        int color = PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenTint);
        sendView.setTextColor(color);
        sendView.setText(seconds + "秒后重发");
    }

    /**
     * Restores the enabled state, the green-button color and the get-code label that
     * onCountdownTick replaced.
     */
    @Override
    public void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        int color = PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenButton);
        sendView.setTextColor(color);
        sendView.setEnabled(true);
        sendView.setText(R.string.psdk_bind_phone_number_get_msg_text);
    }

    @Override
    public String getLoginType() {
        return inputCode;
    }

    /**
     * Always empty here; this page carries no token of its own.
     */
    @Override
    public String getAuthToken() {
        return "";
    }

    /**
     * Enables the fingerprint setting on the activity.
     */
    @Override
    public void proceedLogin() {
        FingerprintHelper.setFingerprintEnabled(activity, true);
    }

    @Override
    public String getUserPhone() {
        return areaCode;
    }

    @Override
    public boolean isSmsMode() {
        return inspectFlag;
    }

    @Override
    public boolean isRegisterMode() {
        return mdeviceChangePhone;
    }

    /**
     * Hands over the same handler this page drives, so countdown messages from elsewhere reach
     * onCountdownTick and onCountdownFinished here.
     */
    @Override
    public CountdownHandler getLoginParams() {
        return messageHandler;
    }

    @Override
    public PageActivity getActivity2() {
        return activity;
    }

    @Override
    public String getRegion() {
        return hiddenPhoneNumber;
    }

    @Override
    public int getLoginMode() {
        return pageActionVcode;
    }

    @Override
    public BasePassportPage getPresenterHost() {
        return this;
    }

    /**
     * Clears the presenter's reference to this page after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginHelper != null && loginHelper.view != null) {
            loginHelper.view = null;
        }
    }

    /**
     * Undoes the KeyboardUtils.addListener from onViewCreated. Only message 1 is removed from the
     * handler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.removeListener(activity, registration);
        messageHandler.removeMessages(1);
    }


    /**
     * Maps the mode to a pingback page name. For example, 5 gives "resl_input_verification". For
     * 9, the ol flag is checked before the al flag, and with neither set the result is
     * "input_verification_phone". Unlisted modes such as 2 fall to "bn_input_verification".
     */
    @Override
    public String getRpage() {
        int pageAction = pageActionVcode;
        if (pageAction == 5) {
            return "resl_input_verification";
        }
        if (pageAction == 4) {
            return "sl_input_verification";
        }
        if (pageAction == 1) {
            return "input_verification";
        }
        if (pageAction == 3) {
            return "xsb_sryzm";
        }
        if (pageAction == 9) {
            if (PrefetchSession.InstanceHolder.instance.isOlLogin) {
                return "ol_verification_sms";
            }
            if (PrefetchSession.InstanceHolder.instance.isAlLogin) {
                return "al_verification_sms";
            }
            return "input_verification_phone";
        }
        if (pageAction == 8) {
            return "al_findpwd_input_verification";
        }
        return "bn_input_verification";
    }


}

/*
 * Runs the page where a password is chosen after a phone is registered or verified. onViewCreated
 * reads the code, area, phone number, action code and baseline flag from the activity's page data.
 * It wires the field to the watcher, submit, skip and visibility listeners, and restores the
 * stored visibility choice. actionCode picks the path: 1 sets a password, and other codes bind the
 * phone through submitBindPhone, where 9 marks the verification route. onSetPasswordDone and the
 * bind callbacks then open profile editing or the UNDERLOGIN page, or finish.
 */
package app.account.bind;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import account.modifypwd.PasswordStrengthPage;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import login.match.AccountViewUtils;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;

public class SetPasswordUi extends PasswordStrengthPage {
    /**
     * Read from page_action_vcode. Values 1 and 9 change getRpage, submit and back handling.
     */
    public int actionCode;
    public String areaCode;
    public String phoneNumber;
    public String authCode;
    public String password;
    public boolean baseLine;
    public TextView titleText;
    public EditText passwordInput;
    public TextView submitButton;
    public TextView skipButton;
    public CheckBox showPasswordCheckBox;
    public ImageView clearButton;
    /**
     * The latest strength from SharePluginHelper, set by PasswordTextWatcher and reported by
     * SetPasswordCallback.
     */
    public int strength = 0;
    /**
     * Set by the skip button so that the back handling that follows sends no psprt_back pingback.
     */
    public boolean skipped = false;
    /**
     * Set only when binding fails with P00183 and cleared before each request. While true, back
     * finishes the activity instead of binding again with an empty password.
     */
    public boolean needsBindRetry = false;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_set_passwd;
    }

    @Override
    public String getPageId() {
        return "PhoneSettingPwdUI";
    }

    @Override
    public String getRpage() {
        // Action 9 names the page after the login route in PrefetchSession, checking ol before al;
        // actions other than 1 and 9 use bn_set_pwd.
        int action = actionCode;
        if (action == 1) {
            return "set_pwd";
        }
        if (action == 9) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            if (prefetchSession.isOlLogin) {
                return "ol_verification_setpwd";
            }
            if (prefetchSession.isAlLogin) {
                return "al_verification_setpwd";
            }
            return "verification_setpwd";
        }
        return "bn_set_pwd";
    }

    /**
     * Called after the password is set, or on back for actions 1 and 9. It resets the login type,
     * shows a toast when the launching intent carries registerid 1, and hides the keyboard. It
     * then opens profile editing if baseLine and the guide preference are both true, otherwise
     * UNDERLOGIN when retryCount is -2, otherwise finishes.
     */
    public final void onSetPasswordDone() {
        PassportLoginManager.getInstance().setLoginType(0);
        final PageActivity pageActivity = this.activity;
        if (PassportUtils.getSafeIntExtra(0, "registerid", pageActivity.getIntent()) == 1) {
            PassportManager.getConfig().getClass();
            TipHelper.showToastRes(R.string.psdk_phone_my_account_vip_festival, pageActivity);
        }
        AccountViewUtils.hideSoftInputFromActivity(pageActivity);
        if (baseLine && ScrollBridgeUtil.getBooleanConfig("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", baseLine);
            pageActivity.showPage(UiId.EDIT_PERSONAL_INFO.ordinal(), bundle, true);
        } else if (LoginState.SingletonHolder.INSTANCE.retryCount == -2) {
            pageActivity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
        } else {
            pageActivity.finish();
        }
    }

    /**
     * Binds the phone with the current field values. Back calls this with password set to "", so
     * the bind still runs without a password. needsBindRetry is cleared so that only a fresh
     * P00183 failure sets it again.
     */
    public final void submitBindPhone() {
        final PageActivity pageActivity = this.activity;
        pageActivity.showLoadingMessage(pageActivity.getString(R.string.psdk_tips_binding), true);
        needsBindRetry = false;
        AccountManager manager = AccountManager.getInstance();
        // The verification flag is true only for action 9.
        boolean fromVerification = actionCode == 9;
        String areaCode = this.areaCode;
        String phoneNumber = this.phoneNumber;
        String authCode = this.authCode;
        String password = this.password;
        // Each callback path rechecks isAdded first, so nothing touches a page that has been
        // detached.
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public final void onFailure(String code, String message) {
                SetPasswordUi setPasswordUi = SetPasswordUi.this;
                if (!setPasswordUi.isAdded()) {
                    return;
                }
                setPasswordUi.activity.dismissLoading();
                PingbackUtils.sendPsprtPingback(setPasswordUi.getRpage(), false, code);
                if (!PassportUtils.isInvalidString(message)) {
                    // P00183 shows a sign-in-failed dialog and sets needsBindRetry. Other codes
                    // with a usable message show that message with the code, and an invalid
                    // message is replaced by the generic bind-failure string.
                    if ("P00183".equals(code)) {
                        DialogUtils.showSignInFailedDialog(setPasswordUi.activity, message, null);
                        setPasswordUi.needsBindRetry = true;
                    } else {
                        ToastHelper.showMessageDialog(setPasswordUi.activity, message, code, setPasswordUi.getRpage(), null);
                    }
                } else {
                    PageActivity failedActivity = setPasswordUi.activity;
                    ToastHelper.showMessageDialog(failedActivity, failedActivity.getString(R.string.psdk_phone_my_account_bind_fail), code, setPasswordUi.getRpage(), null);
                }
                AccountViewUtils.hideSoftInputFromActivity(setPasswordUi.activity);
            }

            @Override
            public final void onFailed2() {
                SetPasswordUi setPasswordUi = SetPasswordUi.this;
                if (!setPasswordUi.isAdded()) {
                    return;
                }
                setPasswordUi.activity.dismissLoading();
                PageActivity failedActivity = setPasswordUi.activity;
                TipHelper.showToastRes(R.string.psdk_phone_my_account_bind_fail, failedActivity);
                PingbackUtils.sendPassportPingback("psprt_timeout", setPasswordUi.getRpage());
                AccountViewUtils.hideSoftInputFromActivity(setPasswordUi.activity);
            }

            @Override
            public final void onSuccess() {
                SetPasswordUi setPasswordUi = SetPasswordUi.this;
                if (!setPasswordUi.isAdded()) {
                    return;
                }
                setPasswordUi.activity.dismissLoading();
                PageActivity boundActivity = setPasswordUi.activity;
                TipHelper.showToastRes(R.string.psdk_phone_my_account_bind_success, boundActivity);
                AccountViewUtils.hideSoftInputFromActivity(setPasswordUi.activity);
                // As in onSetPasswordDone, retryCount -2 opens UNDERLOGIN and any other value
                // finishes the activity.
                if (LoginState.SingletonHolder.INSTANCE.retryCount == -2) {
                    setPasswordUi.activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
                } else {
                    setPasswordUi.activity.finish();
                }
            }
        };
        manager.getClass();
        AccountManager.bindPhoneNumber(fromVerification, areaCode, phoneNumber, authCode, password, authCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        Object pageData = activity.pageData;
        // If page data is not a Bundle, the inputs keep their defaults: null strings, action 0 and
        // baseline false. That default action sends submit to submitBindPhone.
        if (pageData instanceof Bundle) {
            Bundle args = (Bundle) pageData;
            authCode = args.getString("authCode");
            areaCode = args.getString("areaCode");
            phoneNumber = args.getString("phoneNumber");
            actionCode = args.getInt("page_action_vcode");
            baseLine = args.getBoolean("isBaseLine");
        }
        bindViews();
        titleText = (TextView) rootView.findViewById(R.IdRes2.tv_setPwd_text);
        passwordInput = (EditText) rootView.findViewById(R.IdRes2.et_passwd);
        submitButton = (TextView) rootView.findViewById(R.IdRes2.tv_submit);
        skipButton = (TextView) rootView.findViewById(R.IdRes2.tv_skip);
        showPasswordCheckBox = (CheckBox) rootView.findViewById(R.IdRes2.cb_show_passwd);
        ImageView imageView = (ImageView) rootView.findViewById(R.IdRes2.img_delete_b);
        clearButton = imageView;
        imageView.setOnClickListener(new ClearPasswordClickListener(this));
        // Only action 1 keeps the skip button; other actions hide it and show the bind-success
        // title.
        if (actionCode == 1) {
            titleText.setText(R.string.psdk_phone_my_account_reg_success);
            PassportManager.getDataCache().getClass();
        } else {
            titleText.setText(R.string.psdk_phone_my_account_bind_success);
            skipButton.setVisibility(8);
        }
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        submitButton.setOnClickListener(new SetPasswordSubmitListener(this));
        skipButton.setOnClickListener(new SkipPasswordClickListener(this));
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // The stored choice sets the input type with the same values PasswordVisibilityListener
        // uses. If setChecked then changes the box's state, that listener, already attached, runs
        // as well.
        boolean showPassword = ScrollBridgeUtil.getBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", false);
        if (showPassword) {
            passwordInput.setInputType(145);
        } else {
            passwordInput.setInputType(129);
        }
        showPasswordCheckBox.setChecked(showPassword);
        showPasswordCheckBox.setOnClickListener(new NoopClickListener());
        AccountViewUtils.focusAndShowSoftInput(activity, passwordInput);
        sendPageStat();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Only the back key (code 4) is handled.
        if (keyCode != 4) {
            return false;
        }
        if (!skipped) {
            PingbackUtils.sendPassportPingback("psprt_back", getRpage());
        }
        int action = actionCode;
        // Actions other than 1 and 9 are bind flows. Back either finishes after a P00183 failure
        // or binds without a password, and in both cases the key is consumed.
        if (action != 1 && action != 9) {
            if (needsBindRetry) {
                activity.finish();
                return true;
            }
            password = "";
            submitBindPhone();
            return true;
        }
        // Actions 1 and 9 treat back as completing the page.
        onSetPasswordDone();
        return true;
    }
}

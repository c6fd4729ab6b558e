/*
 * Page where the user sets a password after phone verification. onViewCreated finds the views and
 * wires listeners from this package to them: a text watcher for strength and button state, submit
 * and skip clicks, the visibility checkbox and the clear button. Those listeners and
 * SetPwdCallback read and write this fragment's public fields, so the fields are state shared
 * among them.
 */
package passport.verify;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.modifypwd.PasswordStrengthPage;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public class SetPwdFragment extends PasswordStrengthPage {
    public TextView submitButton, skipButton ;
    public EditText passwordInput;
    public ImageView clearButton;
    public CheckBox showPasswordBox;
    public View strengthLayout;
    /**
     * Last strength from SharePluginHelper, written by PasswordTextWatcher and read by
     * SetPwdCallback to choose its pingback. It stays 0 until the text first changes.
     */
    public int passwordStrength = 0;
    /**
     * Set by SkipClickListener before it dispatches back. While it is true, the back key sends no
     * back pingback.
     */
    public boolean skipped = false;
    /**
     * Captured from the input on submit and passed to AccountManager.setPassword.
     */
    public String password;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verification_setpwd;
    }



    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        this.rootView = parent;
        Object extStr = activity.pageData;
        if (extStr != null && extStr instanceof Bundle)
        {
            String str = ((Bundle)extStr).getString("authCode");
            str = ((Bundle)extStr).getString("areaCode");
            str = ((Bundle)extStr).getString("phoneNumber");
        }
        // The views are looked up before any listener is attached, because every listener reads
        // these fields.
        bindViews();
        TextView textView = rootView.findViewById(R.id.tv_setPwd_text); //设置密码
        passwordInput = rootView.findViewById(R.id.et_passwd);
        submitButton = rootView.findViewById(R.id.tv_submit);
        skipButton = rootView.findViewById(R.id.tv_skip);
        showPasswordBox = rootView.findViewById(R.id.cb_show_passwd);
        strengthLayout = rootView.findViewById(R.id.registerStrengthLayout);
        clearButton = rootView.findViewById(R.id.img_delete_b);
        PassportManager.getDataCache();
        this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.skipButton.setOnClickListener(new SkipClickListener(this));
        this.showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // The input type is set from the stored choice before setChecked. setChecked fires
        // PasswordVisibilityListener only when the state changes, so a stored true writes the same
        // value back and also sends the visibility pingback.
        boolean visible = ScrollBridgeUtil.getBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", false);
        if (visible) {
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        this.showPasswordBox.setChecked(visible);
        this.showPasswordBox.setOnClickListener(new EmptyClickListener());
        this.clearButton.setOnClickListener(new ClearInputClickListener(this));
        // Focuses the password input and shows the keyboard once all listeners are in place.
        AccountViewUtils.focusAndShowSoftInput(activity, this.passwordInput);
        sendPageStat();
    }



    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed: it sends the back pingback unless the page was skipped, then
        // shows the under-login page when loginAction is -2 or otherwise finishes the activity.
        // Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!this.skipped)
                PingbackUtils.sendPassportPingback("psprt_back", getRpage());
            if (PrefetchSession.InstanceHolder.instance.loginAction == -2)
                activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
            else
                activity.finish();

            return true;
        }
        return false;
    }

    @Override
    public String getRpage()
    {
        // isOlLogin is checked before isAlLogin, so the ol page name is used when both flags are set.
        if (PrefetchSession.InstanceHolder.instance.isOlLogin)
        {
            return "ol_verification_setpwd";
        }
        if (PrefetchSession.InstanceHolder.instance.isAlLogin)
        {
            return "al_verification_setpwd";
        }
        return "verification_phone_setpwd";
    }

    @Override
    public String getPageId()
    {
        return "VerificationPhoneSetpwdUI";
    }
}

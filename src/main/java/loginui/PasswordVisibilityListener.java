/*
 * Show-password toggle for pwdInput. Checked switches the field to visible-password text and
 * unchecked switches it back to hidden password. The choice is saved as WORD_INPUT_SHOW in
 * default_sharePreference.
 */
package loginui;

import android.text.InputType;
import android.widget.CompoundButton;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PadPwdLoginFragment loginPage;

    public PasswordVisibilityListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            loginPage.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            loginPage.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The selection index equals the text length, for example 8 for an eight-character entry,
        // so the caret sits after the last character.
        loginPage.pwdInput.setSelection(loginPage.pwdInput.getText().length());
        ScrollBridgeUtil.putBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", isChecked);
    }
}

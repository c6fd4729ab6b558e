/*
 * Toggles the password field on the password login page between shown and masked, keeps the caret
 * at the end of the text, and saves the choice under WORD_INPUT_SHOW in the default preferences.
 */
package app.login.lite;

import android.widget.CompoundButton;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AbsLitePwdLoginUi pwdLoginUi;

    public PasswordVisibilityListener(AbsLitePwdLoginUi absLitePwdLoginUi) {
        this.pwdLoginUi = absLitePwdLoginUi;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AbsLitePwdLoginUi absLitePwdLoginUi = this.pwdLoginUi;
        if (isChecked) {
            // 145 is InputType TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 +
            // 144), showing the characters; 129 below is TYPE_CLASS_TEXT plus
            // TYPE_TEXT_VARIATION_PASSWORD (1 + 128), masking them.
            absLitePwdLoginUi.pwdEdit.setInputType(145);
        } else {
            absLitePwdLoginUi.pwdEdit.setInputType(129);
        }
        // The caret is placed after the last character once the type has changed, e.g. position 8
        // for an 8-character password.
        absLitePwdLoginUi.pwdEdit.setSelection(absLitePwdLoginUi.pwdEdit.getText().length());
        ScrollBridgeUtil.putBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", isChecked);
    }
}

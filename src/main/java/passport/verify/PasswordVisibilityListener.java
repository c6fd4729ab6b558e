/*
 * Toggles whether the set-password input shows its text in plain form. The choice is stored in a
 * shared preference, which SetPwdFragment reads back when its view is created.
 */
package passport.verify;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.login.PingbackUtils;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final SetPwdFragment page;

    public PasswordVisibilityListener(SetPwdFragment set) {
        page = set;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetPwdFragment set = page;
        if (isChecked) {
            // Only switching to visible sends a pingback, and hiding sends none.
            PingbackUtils.sendPassportPingback("psprt_swvisi", set.getRpage());
            page.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            page.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type switch, so typing
        // continues after the last character.
        page.passwordInput.setSelection(page.passwordInput.getText().length());
        ScrollBridgeUtil.putBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", isChecked);
    }
}

/*
 * Switches the password field between visible and masked text when the show-password checkbox
 * changes. It stores the choice in shared preferences, and SetPasswordUi reapplies it when the
 * page opens.
 */
package app.account.bind;

import android.widget.CompoundButton;
import android.widget.EditText;

import app.passport.login.PingbackUtils;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final SetPasswordUi ui;

    public PasswordVisibilityListener(SetPasswordUi setPasswordUi) {
        this.ui = setPasswordUi;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SetPasswordUi setPasswordUi = this.ui;
        if (isChecked) {
            PingbackUtils.sendPassportPingback("psprt_swvisi", setPasswordUi.getRpage());
            // 145 is text with the visible-password variation and 129 is text with the password
            // variation. Changing the type moves the cursor, so the selection is put back at the
            // end.
            setPasswordUi.passwordInput.setInputType(145);
        } else {
            setPasswordUi.passwordInput.setInputType(129);
        }
        EditText editText = setPasswordUi.passwordInput;
        editText.setSelection(editText.getText().length());
        ScrollBridgeUtil.putBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", isChecked);
    }
}

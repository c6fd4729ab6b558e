/*
 * Switches the password field between visible and hidden input as the checkbox changes. It saves
 * the choice under WORD_INPUT_SHOW in the default_sharePreference store.
 */
package login;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.passport.login.PingbackUtils;

/**
 * PwdVisibilityListener
 *
 *
 * Purpose: Invoked when user interacts with the password visible checker.
 */
public final class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseLoginFragment page;

    public PwdVisibilityListener(BaseLoginFragment page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean visible) {
        BaseLoginFragment p = this.page;
        if (visible) {
            // The pingback is sent only when the password is being shown.
            PingbackUtils.sendPassportPingback("psprt_swvisi", p.getRpage());
            p.passwordEditText.setInputType(145);
        } else {
            p.passwordEditText.setInputType(129);
        }
        // Moves the cursor to the end of the text after the input type change.
        EditText editText = p.passwordEditText;
        editText.setSelection(editText.getText().length());
        ScrollBridgeUtil.putBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", visible);
    }
}

/*
 * Keeps the set-password page's controls in step with the password field. During each change it
 * recomputes the strength and redraws the indicator. After the change it shows the clear icon only
 * for non-empty text, enables submit by length, and shows the three strength bars and tip only
 * while there is text.
 */
package app.account.bind;

import android.text.Editable;
import android.text.TextWatcher;

import app.share.SharePluginHelper;

public final class PasswordTextWatcher implements TextWatcher {

    public final SetPasswordUi ui;

    public PasswordTextWatcher(SetPasswordUi setPasswordUi) {
        this.ui = setPasswordUi;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SetPasswordUi setPasswordUi = this.ui;
        if (editable == null || editable.length() <= 0) {
            setPasswordUi.clearButton.setVisibility(8);
        } else {
            setPasswordUi.clearButton.setVisibility(0);
        }
        if (editable != null) {
            // Submitting is allowed for 1 to 20 characters
            boolean enabled = editable.toString().length() > 0 && editable.toString().length() < 21;
            // For example, 21 characters disable submit while the strength bars stay visible.
            setPasswordUi.submitButton.setEnabled(enabled);
            if (editable.toString().length() > 0) {
                setPasswordUi.strengthBar1.setVisibility(0);
                setPasswordUi.strengthBar2.setVisibility(0);
                setPasswordUi.strengthBar3.setVisibility(0);
                setPasswordUi.strengthTipsView.setVisibility(0);
                return;
            }
            // INVISIBLE (4) rather than GONE keeps the bars' space in the layout when the field is
            // emptied.
            setPasswordUi.strengthBar1.setVisibility(4);
            setPasswordUi.strengthBar2.setVisibility(4);
            setPasswordUi.strengthBar3.setVisibility(4);
            setPasswordUi.strengthTipsView.setVisibility(4);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SetPasswordUi setPasswordUi = this.ui;
        // Reads the field directly rather than the passed sequence; SetPasswordCallback later
        // reports the stored strength in its success pingback.
        setPasswordUi.strength = SharePluginHelper.getPasswordStrength(setPasswordUi.passwordInput.getText().toString());
        setPasswordUi.updateStrengthIndicator(setPasswordUi.strength, false);
    }
}

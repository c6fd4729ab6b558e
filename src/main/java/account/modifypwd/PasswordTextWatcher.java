/*
 * Watches the new-password field of a ModifyPwdApplyUI. On every change it recomputes the strength
 * score, redraws the indicator, and shows the low-strength tip only for score 1. After the change
 * it swaps the hint for the strength layout whenever the field has text and sets isSubmitting.
 * Together with ConfirmPasswordWatcher's isVerifying, that flag decides whether submit is enabled.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.share.SharePluginHelper;

/**
 * 密码输入监听
 */
public final class PasswordTextWatcher implements TextWatcher {

    public final ModifyPwdApplyUI owner;

    public PasswordTextWatcher(final ModifyPwdApplyUI owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        final ModifyPwdApplyUI owner = this.owner;
        final String text = owner.passwordField.getText().toString();
        owner.pwdStrength = SharePluginHelper.getPasswordStrength(text);
        owner.updateStrengthIndicator(owner.pwdStrength, true);
        if (owner.pwdStrength == 1) {
            owner.pwdLevelLowTip.setVisibility(View.VISIBLE);
        } else {
            owner.pwdLevelLowTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final ModifyPwdApplyUI owner = this.owner;
        if (s != null && s.length() > 0) {
            owner.clearTopButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearTopButton.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        if (s.toString().length() > 0) {
            owner.pwdHintText.setVisibility(View.GONE);
            owner.registerStrengthLayout.setVisibility(View.VISIBLE);
        } else {
            owner.registerStrengthLayout.setVisibility(View.GONE);
            owner.pwdHintText.setVisibility(View.VISIBLE);
        }
        // Accepts 1 to 20 characters. At 21 characters this becomes false and disables submit even
        // when the confirm field is filled. The 8-character minimum is enforced on submit instead.
        owner.isSubmitting = s.toString().length() > 0 && s.toString().length() < 21;
        owner.submitButton.setEnabled(owner.isSubmitting && owner.isVerifying);
    }
}

/*
 * Watches the confirm-password field of a ModifyPwdApplyUI. After each change it shows or hides
 * the bottom clear button and records in isVerifying whether the field holds text. It then enables
 * the submit button only when both isVerifying and the isSubmitting flag set by
 * PasswordTextWatcher are true.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 确认密码输入监听
 */
public final class ConfirmPasswordWatcher implements TextWatcher {

    public final ModifyPwdApplyUI owner;

    public ConfirmPasswordWatcher(final ModifyPwdApplyUI owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final ModifyPwdApplyUI owner = this.owner;
        if (s != null && s.length() > 0) {
            owner.clearBottomButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearBottomButton.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        // For example, typing one character here enables submit only if the password field already
        // holds 1 to 20 characters.
        owner.isVerifying = s.toString().length() > 0;
        owner.submitButton.setEnabled(owner.isSubmitting && owner.isVerifying);
    }
}

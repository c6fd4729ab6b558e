/*
 * Keeps the set-password page in step with its input. Each change recomputes the password strength
 * and redraws the indicator. After each change, the text length decides whether the clear button
 * and strength layout are visible and whether the submit button is enabled.
 */
package passport.verify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.share.SharePluginHelper;

public final class PasswordTextWatcher implements TextWatcher {
    public final SetPwdFragment page;

    public PasswordTextWatcher(SetPwdFragment set) {
        page = set;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        page.passwordStrength = SharePluginHelper.getPasswordStrength(page.passwordInput.getText().toString());
        page.updateStrengthIndicator(page.passwordStrength, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 如果输入长度大于0该输入框右侧的图片delect forbid_delec显示
        if (s != null && s.length() > 0) {
            page.clearButton.setVisibility(View.VISIBLE);
        } else {
            page.clearButton.setVisibility(View.GONE);
        }

        // 使能确定下一步按钮按钮
        if (s == null) {
            return;
        }
        // Submit is enabled only for 1 to 20 characters. For example, 20 enables it and 21
        // disables it, while SubmitClickListener separately requires at least 8.
        boolean status = s.toString().length() <= 0 || s.toString().length() >= 21;
        page.submitButton.setEnabled(!TextUtils.isEmpty(s.toString()) && !status);

        if (s.toString().length() > 0) {
            page.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            page.strengthLayout.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Focus listener for the password field. Losing focus hides the clear icon but keeps its space
 * (INVISIBLE). Gaining focus shows the icon only when the text is one PassportUtils does not treat
 * as invalid; otherwise the icon is left as it was.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PassportUtils;

public final class ClearFocusListener implements View.OnFocusChangeListener {
    public final AbsLitePwdLoginUi fragment;

    public ClearFocusListener(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.clearPwdIcon.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(fragment.pwdEdit.getText().toString())) {
            fragment.clearPwdIcon.setVisibility(View.VISIBLE);
        }
    }
}

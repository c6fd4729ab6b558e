/*
 * On focus, shows the phone clear icon only when PassportUtils does not treat the phone text as
 * invalid; whenever focus leaves the field, it hides the icon.
 */
package app.youth.identity;

import android.view.View;

import app.passport.login.PassportUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final YouthAppealFragment page;

    public PhoneFocusListener(YouthAppealFragment page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.page.phoneClearIcon.setVisibility(PassportUtils.isInvalidString(this.page.phoneInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            return;
        }
        this.page.phoneClearIcon.setVisibility(View.INVISIBLE);
    }
}

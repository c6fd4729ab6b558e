/*
 * On focus, shows the tail clear icon only when PassportUtils does not treat the tail text as
 * invalid; whenever focus leaves the field, it hides the icon.
 */
package app.youth.identity;

import android.view.View;

import app.passport.login.PassportUtils;

public final class TailIdentityFocusListener implements View.OnFocusChangeListener {
    public final YouthAppealFragment page;

    public TailIdentityFocusListener(YouthAppealFragment page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.page.tailClearIcon.setVisibility(PassportUtils.isInvalidString(this.page.tailIdentityInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            return;
        }
        this.page.tailClearIcon.setVisibility(View.INVISIBLE);
    }
}

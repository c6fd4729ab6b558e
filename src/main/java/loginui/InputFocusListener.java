/*
 * Updates the SMS login phone field as it gains or loses focus. The clear button and the field
 * background follow focus, but only while the fragment's sendAllowed flag is set; otherwise focus
 * changes are ignored.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final PadSmsLoginFragment owner;

    public InputFocusListener(PadSmsLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PadSmsLoginFragment fragment = owner;
        if (fragment.sendAllowed) {
            // INVISIBLE keeps the button's space in the layout. On focus gain, the button shows
            // only if the field holds text that isInvalidString accepts; otherwise its visibility
            // stays as it was.
            if (!hasFocus) {
                fragment.phoneClearButton.setVisibility(View.INVISIBLE);
            } else if (!PassportUtils.isInvalidString(fragment.phoneInput.getText().toString())) {
                fragment.phoneClearButton.setVisibility(View.VISIBLE);
            }
            AccountViewUtils.setSmsEnterBackground(fragment.activity, fragment.phoneNumLayout, hasFocus);
        }
    }
}

/*
 * Click listener that empties the SMS login fragment's area code input and re-enables it, so a new
 * code can be typed.
 */
package app.login.lite;

import android.view.View;

public final class ClearTextClick implements View.OnClickListener {
    public final SmsLoginFragment2 fragment;

    public ClearTextClick(SmsLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.areaCodeInput.setText("");
        fragment.areaCodeInput.setEnabled(true);
    }
}

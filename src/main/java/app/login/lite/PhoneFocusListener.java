/*
 * Focus listener for the SMS login phone field. When isSendEnable() is false it returns at once,
 * skipping both the icon and the pingback. Otherwise losing focus hides the clear icon, gaining
 * focus shows it if the text is valid, and every focus gain sends a block-click pingback.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final SmsLoginFragment2 fragment;

    public PhoneFocusListener(SmsLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!fragment.isSendEnable()) {
            return;
        }
        if (!hasFocus) {
            fragment.phoneClearIcon.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(fragment.phoneEdit.getText().toString())) {
            fragment.phoneClearIcon.setVisibility(View.VISIBLE);
        }

        // 上报
        if (hasFocus) {
            PingbackUtils.sendBlockClick("pssdkhf-ph-sjh", "Passport", fragment.getRpage());
        }
    }
}

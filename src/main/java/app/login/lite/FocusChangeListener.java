/*
 * Shows the clear icon when the view gains focus and the host's area code input holds valid text,
 * and sends a pingback each time this happens. Losing focus always hides the icon.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SmsLoginFragment2 host;

    public FocusChangeListener(SmsLoginFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (!z) {
            // INVISIBLE keeps the icon's space in the layout, so nothing shifts when it is hidden.
            this.host.smsCodeClearIcon.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(this.host.areaCodeInput.getText().toString())) {
            this.host.smsCodeClearIcon.setVisibility(View.VISIBLE);
            PingbackUtils.sendPassportPingbackWithRseat("pssdkhf-ph-yzm", "Passport", this.host.getRpage());
        }
    }
}

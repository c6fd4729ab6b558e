/*
 * Reacts to the agreement check box. Each toggle copies the checked state into the shared
 * PrefetchSession flag. When the box becomes checked on a UG login it sends a pingback, and it may
 * restyle the submit button.
 */
package app.login.lite;

import android.widget.CompoundButton;

import app.login5.PrefetchSession;
import app.passport.trace.LoginHelper;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SmsLoginFragment2 fragment;

    public AgreementCheckListener(SmsLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = checked;
        SmsLoginFragment2 current = fragment;
        if (checked && current.isUgLogin()) {
            LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_login_number", "agree");
        }

        // Restyling happens only once elapsedSeconds reports more than 60. Style 2 then needs a
        // valid phone and a checked protocol box; anything else gets style 1.
        if (SmsLoginFragment2.elapsedSeconds() > 60L) {
            if (current.isPhoneValid() && current.protocolCheckBox.isChecked()) {
                current.setSubmitButtonStyle(2);
            } else {
                current.setSubmitButtonStyle(1);
            }

        }
    }
}

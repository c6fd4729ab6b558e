/*
 * Copies each change of the agreement checkbox into the shared PrefetchSession's protocolChecked
 * flag; when the box becomes checked and the fragment reports a UG login action, it also sends one
 * agree pingback.
 */
package app.login.lite;

import android.widget.CompoundButton;

import app.login5.PrefetchSession;
import app.passport.trace.LoginHelper;

public final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LiteMobileLoginFragment fragment;

    public AgreeCheckedListener(LiteMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefetchSession.InstanceHolder.instance.protocolChecked = isChecked;
        // Unchecking only clears the flag; the pingback is sent on a tick, never on an untick.
        if (isChecked && fragment.isUgLoginAction()) {
            LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_phone", "agree");
        }
    }
}

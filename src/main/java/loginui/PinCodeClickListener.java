/*
 * Handles the get-code button on the pad SMS login screen. When the phone number is valid, it
 * forwards the tap to the fragment's send listener and logs a PIN_code pingback; with an invalid
 * number, nothing happens.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * 获取验证码
 */
public final class PinCodeClickListener implements View.OnClickListener {
    public final PadSmsLoginFragment owner;

    public PinCodeClickListener(PadSmsLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.isPhoneNumberValid()) {
            owner.sendClickListener.onClick(view);
            PingbackUtils.sendPassportPingbackWithRseat("PIN_code", "Passport", "login_page");
        }
    }
}

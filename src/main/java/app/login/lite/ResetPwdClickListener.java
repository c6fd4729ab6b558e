/*
 * Click handler that switches from the password login page to SMS login: it sends a pingback,
 * copies the area code and area name into a Bundle, adds the entered phone number only when it is
 * valid for that area code, and opens SmsLoginFragment2 with these arguments.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public final class ResetPwdClickListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi pwdLoginUi;

    public ResetPwdClickListener(AbsLitePwdLoginUi absLitePwdLoginUi) {
        this.pwdLoginUi = absLitePwdLoginUi;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("psprt_go2sl", "al_fgtpwd");
        Bundle args = new Bundle();
        AbsLitePwdLoginUi absLitePwdLoginUi = this.pwdLoginUi;
        args.putString("areaCode", absLitePwdLoginUi.areaCode);
        args.putString("areaName", absLitePwdLoginUi.areaName);
        String phone = absLitePwdLoginUi.getPhoneNumber();
        // An invalid or partial number is left out, so the SMS page gets no phoneNumber key rather
        // than a bad value.
        if (PassportUtils.isValidPhoneNumber(absLitePwdLoginUi.areaCode, phone)) {
            args.putString("phoneNumber", phone);
        }
        SmsLoginFragment2.openSmsLoginWithArgs(absLitePwdLoginUi.activity, args);
    }
}

/*
 * Switches from the forget-password flow to SMS login. It sends the psprt_go2sl pingback and
 * builds a bundle holding areaCode and areaName from PadPwdLoginFragment. The phone number is
 * added only when it passes validation against that area code. The bundle then goes to
 * showSmsLogin on a DialogLoginActivity host.
 */
package loginui;

import android.os.Bundle;
import android.view.View;

import org.velreren.pad.DialogLoginActivity;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public final class ForgetPwdSwitchListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public ForgetPwdSwitchListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("psprt_go2sl", "al_fgtpwd");
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", loginPage.areaCode);
        bundle.putString("areaName", loginPage.areaName);
        String phone = loginPage.getPhoneNumber();
        if (PassportUtils.isValidPhoneNumber(loginPage.areaCode, phone)) {
            bundle.putString("phoneNumber", phone);
        }
        // Any other host, or a DialogLoginActivity whose currentTab is already 1, gets nothing
        // beyond the pingback.
        if (loginPage.activity instanceof DialogLoginActivity) {
            DialogLoginActivity loginActivity = (DialogLoginActivity) loginPage.activity;
            if (loginActivity.currentTab == 1) {
                return;
            }
            loginActivity.showSmsLogin(bundle);
        }
    }
}

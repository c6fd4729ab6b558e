/*
 * Sends a pingback and opens the SMS login page, passing on the current area code and name. When
 * the phone number typed so far is valid for that area, it is passed on as well.
 */
package login;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.UiId;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

/**
 * ForgetPwdClickListener
 *
 *
 * Purpose: Invoked when user interacts with the "forget pwd" hyper link.
 */
public final class ForgetPwdClickListener implements View.OnClickListener {

    public final BaseLoginFragment page;

    public ForgetPwdClickListener(BaseLoginFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("psprt_go2sl", "al_fgtpwd");
        Bundle bundle = new Bundle();
        BaseLoginFragment pge = this.page;
        bundle.putString("areaCode", pge.getAreaCode());
        bundle.putString("areaName", pge.getAreaName());

        // An invalid number is left out of the bundle entirely.
        if (PassportUtils.isValidPhoneNumber(pge.getAreaCode(), pge.getPhoneNumber())) {
            bundle.putString("phoneNumber", pge.getPhoneNumber());
        }

        pge.activity.switchPageWithData(UiId.LOGIN_SMS.ordinal(), bundle);
    }
}

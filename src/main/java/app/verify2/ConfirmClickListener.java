/*
 * Confirm button of the SMS-choice dialog built by PhoneVerifyCodeFragment.showSmsChooseDialog. It
 * sends a pingback and then passes the fragment's pageActionVcode, phone number and area code to
 * the activity's phone-change verify flow.
 */
package app.verify2;

import android.view.View;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;

public final class ConfirmClickListener implements View.OnClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public ConfirmClickListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 点击使用上行短信
        PingbackUtils.sendPassportPingback("sxdx_ydwt_sxyz", "sxdx_ydwt");
        PassportBaseActivity activity = fragment.activity;
        // The second argument is an empty string and all three flags are false, so only the
        // fragment's mode, number and area code vary.
        activity.launchPhoneChangeVerify(fragment.pageActionVcode, "", fragment.phoneNumber, fragment.areaCode, false, false, false);
    }
}

/*
 * Validates and submits the presenter's phone number when the submit view is tapped. The checks
 * run in order: presenter input validity, then network connectivity, then phone format for the
 * current area code. The first failure shows a toast. Only when all three pass is the phone stored
 * in fullPhone and submitPhone called.
 */
package app.passport.padverify;

import android.os.Handler;
import android.view.View;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import network2.NetworkTypeUtils;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final PhoneVerifyPresenter host;

    public LoginSubmitClickListener(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PhoneVerifyPresenter p = host;
        PassportBaseActivity activity = p.activity;
        // This early return skips the pingback at the end, so an invalid-input tap is not
        // reported; every other branch reaches it.
        if (!p.isInputValid()) {
            TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, activity);
            return;
        } else {
            final Handler mainHandler = PassportUtils.mainHandler;
            if (!NetworkTypeUtils.isNetworkConnected(activity)) {
                TipHelper.showToastRes(R.string.psdk_net_err, activity);
            } else {
                final String phone = p.getPhoneText();
                p.fullPhone = phone;
                if (!PassportUtils.isValidPhoneWithArea(p.areaCode, phone)) {
                    TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, activity);
                } else {
                    p.submitPhone();
                }
            }
        }
        PingbackUtils.sendPassportPingbackWithRseat("PIN_code", "Passport", p.getRseat());
    }
}

/*
 * Handles a tap on the bind-phone row. It sends two safety pingbacks, then runs the page's phone
 * bind limit check, and opens the inspect-safe page only when that check reports success.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;
import org.velreren.video.module.icommunication.Callback;

public final class BindPhoneClickListener implements View.OnClickListener {
    public final PhoneUnderLoginFragment page;

    public BindPhoneClickListener(PhoneUnderLoginFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PhoneUnderLoginFragment page = this.page;
        // The row is disabled at once and re-enabled 1000 ms later, so further taps within that
        // second start no second check.
        page.bindPhoneRow.setClickable(false);
        PingbackUtils.sendPassportPingback("setting_account_phone", "safety");

        PingbackUtils.sendPassportPingback("phone-non", "safety");
        page.checkPhoneBindLimit(page.activity, false, new Callback() {
            @Override
            public void onSuccess(Object result) {
                page.openInspectSafePage(false);
            }
        });
        page.bindPhoneRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                page.bindPhoneRow.setClickable(true);
            }
        }, 1000L);
    }
}

/*
 * Handles a tap on device management. Without a bound phone it runs the bind check and continues
 * through BindPhoneSuccessCallback. With a phone it sends a pingback, writes values into the
 * shared PrefetchSession and switches to the primary device page.
 */
package devicemanage;

import android.view.View;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import org.velreren.android.video.ui.account.UiId;

public final class PrimaryDeviceClickListener implements View.OnClickListener {
    public final PhoneUnderLoginFragment page;

    public PrimaryDeviceClickListener(PhoneUnderLoginFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PhoneUnderLoginFragment page = this.page;
        // The layout stays unclickable for 1000 ms, so a quick second tap starts no second check
        // or page switch.
        page.deviceManageLayout.setClickable(false);
        boolean phoneNumberEmpty = PassportUtils.isInvalidString(PBUtil.getPhone());
        if (phoneNumberEmpty) {
            page.checkPhoneBindLimit(page.activity, true, new BindPhoneSuccessCallback(page));
        } else {
            PingbackUtils.sendPassportPingbackWithRseat("safe-devmng", "Passport", "safety");
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            // The shared PrefetchSession singleton is updated before switchPage is called.
            prefetchSession.cookieValue = "safety";
            prefetchSession.sessionKey = "Passport";
            prefetchSession.deviceId = "safe_devmng";
            page.activity.switchPage(UiId.PRIMARYDEVICE.ordinal());
        }
        page.deviceManageLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page.deviceManageLayout.setClickable(true);
            }
        }, 1000L);
    }
}

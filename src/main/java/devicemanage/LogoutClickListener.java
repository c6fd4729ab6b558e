/*
 * On click, shows a loading state and sends exactly one finger-related request through the storage
 * proxy, which is cast to PassportHttpProxy. When the keystore flag is set, the request is
 * turnOffSelfKeystoreFinger, wrapped in TurnOffFingerCallback. Otherwise it is logoutFinger with
 * argument 2, wrapped in Ipv6ExceptionDeliver. In both cases the reply reaches a YouthModeCallback
 * for the same fragment.
 */
package devicemanage;

import android.view.View;

import app.account.PassportHttpProxy;
import app.net2.Ipv6ExceptionDeliver;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.HttpRequest2;
import passport.account2.AccountManager;
import passport.module.PassportApiProvider;

public final class LogoutClickListener implements View.OnClickListener {
    public final PhoneUnderLoginFragment fragment;

    public LogoutClickListener(PhoneUnderLoginFragment phoneUnderLoginFragment) {
        this.fragment = phoneUnderLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.activity.showLoadingMessage(null, true);
        YouthModeCallback youthModeCallback = new YouthModeCallback(this.fragment);
        // The flag is read with a default of false, so when it was never stored the logoutFinger
        // path runs.
        if (ScrollBridgeUtil.getBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE",
                "com.iqiyi.passportsdk.SharedPreferences", false)) {
            AccountManager accountManager = AccountManager.getInstance();
            String authCookie = PBUtil.getCookieQencry();
            HttpRequest2 request = PassportApiProvider.getPassportApi().turnOffSelfKeystoreFinger(authCookie);
            request.callback = new TurnOffFingerCallback(accountManager, youthModeCallback);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            // Returning here keeps the second request from also being sent.
            return;
        }
        String authCookie = PBUtil.getCookieQencry();
        HttpRequest2 request = PassportApiProvider.getPassportApi().logoutFinger(authCookie, 2);
        request.callback = new Ipv6ExceptionDeliver(youthModeCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}

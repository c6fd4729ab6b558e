/*
 * Passes a phone login result to the callbacks as type 2, or reports a type-2 error with empty
 * code and message when no bundle arrives. Any non-null bundle counts as success, with no check of
 * its fields.
 */
package login.thirdparty;

import android.os.Bundle;
import android.os.Handler;

import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;
import com.velreren.baselib.utils.NumberUtils;

import java.lang.ref.SoftReference;

public final class PhoneLoginCallback implements BundleCallback {

    public PhoneLoginCallback(SoftReference<ThirdPartyCallbacks> thirdPartyRef,
                              SoftReference<ThirdPartyLoginView> loginRef) {
        this.thirdPartyRef = thirdPartyRef;
        this.loginRef = loginRef;
    }

    @Override
    public void onResult(Bundle bundle) {
        String ikey; //UID
        String token;
        long expired;
        if (bundle != null) {
            ikey = bundle.getString("uid");
            token = bundle.getString("access_token");
            //秒
            String strExpire = bundle.getString("expires_in");
            // Stays 0 when expires_in is absent, so the callbacks get "0" as expiry.
            expired = 0L;
            if (strExpire != null) {
                Handler handler = PassportUtils.mainHandler;
                // expires_in is in seconds, so it becomes an absolute expiry in epoch
                // milliseconds: 7200 gives the current time plus 7,200,000.
                expired = 1000L * NumberUtils.parseLong(0, strExpire) + System.currentTimeMillis();
            }
            String refresh_token = bundle.getString("refresh_token");
            String phoneNum = bundle.getString("phone_num");
            ThirdPartyCallbacks callbacks = thirdPartyRef.get();
            if (null != callbacks) {
                // Argument order: uid, type, phone number, access token, expiry as a decimal
                // string.
                callbacks.onResult(ikey, 2, phoneNum, token, String.valueOf(expired));
            }
        } else {
            //取消和失败,明确的告知失败
            ThirdPartyLoginView loginView = loginRef.get();
            if (loginView != null) {
                loginView.onLoginError(2, "", "");
            }
        }
    }

    public final SoftReference<ThirdPartyCallbacks> thirdPartyRef;
    public final SoftReference<ThirdPartyLoginView> loginRef;
}

/*
 * Passes a token login result to the callbacks as type 4 with an empty phone field, or reports a
 * type-4 error with empty code and message when no bundle arrives. Like the phone variant, it
 * accepts any non-null bundle without checking its fields.
 */
package login.thirdparty;

import android.os.Bundle;
import android.os.Handler;

import app.common.Logger2;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;
import com.velreren.baselib.utils.NumberUtils;

import java.lang.ref.SoftReference;

public final class TokenLoginCallback implements BundleCallback {

    public TokenLoginCallback(SoftReference<ThirdPartyCallbacks> thirdPartyRef,
                              SoftReference<ThirdPartyLoginView> loginRef) {
        this.thirdPartyRef = thirdPartyRef;
        this.loginRef = loginRef;
    }

    @Override
    public void onResult(Bundle bundle) {
        String ikey, token;
        long expired;

        if (bundle != null) {
            ikey = bundle.getString("uid");
            token = bundle.getString("access_token");
            //秒
            String Expire = bundle.getString("expires_in");
            // Logs only whether a token arrived, masking its value.
            Logger2.info(TAG, "access_token is : " + (token == null ? "null" : "***"));
            expired = 0L;
            if (Expire != null) {
                Handler handler = PassportUtils.mainHandler;
                // Converts the seconds in expires_in to an absolute time in epoch milliseconds, so
                // 3600 gives the current time plus 3,600,000; with no expires_in the expiry stays
                // 0.
                expired = System.currentTimeMillis() + 1000L * NumberUtils.parseLong(0, Expire);
            }

            // If the callbacks were collected, the result is dropped without an error.
            ThirdPartyCallbacks callbacks = thirdPartyRef.get();
            if (null != callbacks) {
                callbacks.onResult(ikey, 4, "", token, String.valueOf(expired));
            }
        } else {
            //取消和失败,明确的告知失败
            Logger2.info(TAG, "bundle is null");
            ThirdPartyLoginView loginView = loginRef.get();
            if (loginView != null) {
                loginView.onLoginError(4, "", "");
            }
        }
    }

    private static final String TAG = "SingleAppLoginHandler: ";

    public final SoftReference<ThirdPartyCallbacks> thirdPartyRef;
    public final SoftReference<ThirdPartyLoginView> loginRef;
}

/*
 * Handles the Douyin authorization result. A code of "0" with a usable authCode is passed to the
 * callbacks as type 56; anything else becomes a type-56 login error on the view.
 */
package login.thirdparty;

import android.os.Bundle;

import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;

import java.lang.ref.SoftReference;


//抖音授权登录
public final class OAuthLoginCallback implements BundleCallback {

    /**
     * Both arguments are untyped and cast to SoftReference when a result arrives, so callers must
     * pass soft references of the expected kinds.
     */
    public OAuthLoginCallback(Object thirdPartyRef, Object loginRef) {
        this.thirdPartyRef = thirdPartyRef;
        this.loginRef = loginRef;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Bundle bundle) {
        String errorCode = "", errorMsg = "";
        if (bundle != null) {
            errorCode = bundle.getString("code");
            errorMsg = bundle.getString("authMsg");
            String token = bundle.getString("authCode");
            if ("0".equals(errorCode) && !PassportUtils.isInvalidString(token)) {
                ThirdPartyCallbacks callbacks = ((SoftReference<ThirdPartyCallbacks>) thirdPartyRef).get();
                if (null != callbacks) {
                    callbacks.onResult("", 56, "", token, "");
                }
                // Collected callbacks mean the result is dropped, not turned into an error.
                return;
            }
        }
        ThirdPartyLoginView loginView = (ThirdPartyLoginView) ((SoftReference) loginRef).get();
        if (loginView != null) {
            loginView.onLoginError(56, errorCode, errorMsg);
        }
    }

    public final Object thirdPartyRef;
    public final Object loginRef;
}

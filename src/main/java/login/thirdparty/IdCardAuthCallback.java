/*
 * Turns an ID-card authorization result Bundle into one of two outcomes, both tagged with type 63:
 * a login result on the ThirdPartyCallbacks or a login error on the view.
 */
package login.thirdparty;

import android.os.Bundle;

import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;

import java.lang.ref.SoftReference;

public final class IdCardAuthCallback implements BundleCallback {

    public IdCardAuthCallback(SoftReference<ThirdPartyCallbacks> thirdPartyRef,
                              SoftReference<ThirdPartyLoginView> loginRef) {
        this.thirdPartyRef = thirdPartyRef;
        this.loginRef = loginRef;
    }

    @Override
    public void onResult(Bundle bundle) {
        String errorCode = "", errorMsg = "";
        if (bundle != null) {
            errorCode = bundle.getString("resultCode");
            errorMsg = bundle.getString("resultDesc");
            String ikey = bundle.getString("certPwdData");
            String values = bundle.getString("idCardAuthData");
            String token = bundle.getString("bizSeq");
            // Success needs exactly this result code and usable idCardAuthData; certPwdData and
            // bizSeq are passed on without checks.
            if ("C0000000".equals(errorCode) && !PassportUtils.isInvalidString(values)) {
                ThirdPartyCallbacks callbacks = thirdPartyRef.get();
                if (null != callbacks) {
                    callbacks.onResult(ikey, 63, token, values, "");
                }
                // Returns even when the callbacks were collected, so no error is reported in that
                // case.
                return;
            }
        }
        // Reached for a null bundle with empty code and message, or for a failed check with the
        // bundle's own values, which may be null.
        ThirdPartyLoginView loginView = loginRef.get();
        if (loginView != null) {
            loginView.onLoginError(63, errorCode, errorMsg);
        }
    }

    public final SoftReference<ThirdPartyCallbacks> thirdPartyRef;
    public final SoftReference<ThirdPartyLoginView> loginRef;
}

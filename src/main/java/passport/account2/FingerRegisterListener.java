/*
 * Handles the reply to fingerprint registration. Each reply stores its code under the current
 * user's preferences and saves data.auth_type as the finger auth type. Registration counts only
 * when the code is A00000 and FingerSelfKeystoreHelper reports finger enabled; then it is marked
 * registered and onSuccess is called. Otherwise, and on transport failure, the already-registered
 * flag is set false before onFailure or AccountManager.invokeFailure is called.
 */
package passport.account2;

import app.auth.JsonUtil;
import fingerprint.FingerprintPrefs;
import fingerprint.FingerSelfKeystoreHelper;
import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.ResultCallback;

import org.json.JSONObject;

public final class FingerRegisterListener implements ResultCallback {
    public final AuthCallback callback ;
    public final AccountManager manager ;

    public FingerRegisterListener(AccountManager manager, AuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER",
                "com.iqiyi.passportsdk.SharedPreferences", false);
        AccountManager.invokeFailure(manager, callback);
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject result = (JSONObject) object ;
        String code = JsonUtil.optStringOr(result, "code", "");
        String msg = JsonUtil.optStringOr(result, "msg", "");

        JSONObject data = JsonUtil.optJsonObject("data", result);
        int authType = JsonUtil.optIntOr(data, "auth_type", 0) ;

        ScrollBridgeUtil.putStringConfig("SP_KEY_USER_FINGER_CHECK_CODE", code
          , PassportUtil.getCurrentUserPrefsName());
        FingerprintPrefs.setFingerAuthType(authType);

        // A success code alone is not enough: when the keystore check is false, the flag is
        // cleared and onFailure receives code A00000.
        boolean ok = "A00000".equals(code) && FingerSelfKeystoreHelper.isFingerEnabled() ;

        if (ok) {
            FingerprintPrefs.markFingerRegistered();
            callback.onSuccess();
        } else {
            ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER",
                    "com.iqiyi.passportsdk.SharedPreferences", false);
            callback.onFailure(code, msg);
        }
    }
}

/*
 * Handles the reply to an auth cookie request for an AccountManager. On code A00000 it passes
 * data.authcookie to PassportLoginManager.updateCookieQencry and reports success. On code P00915
 * it keeps data.token in manager.userId, sets a password-save page as the prefetch session's
 * redirect and asks the callback to retry. Any other code goes to onFailure with the reply's code
 * and msg, and transport failures go to onFailed2.
 */
package passport.account2;

import app.login4.LoginManager;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import device.ResultCallback;

import org.json.JSONObject;

public final class AuthCookieListener implements ResultCallback {
    public final ExtendedAuthCallback callback ;
    public final AccountManager manager ;

    public AuthCookieListener(AccountManager manager, ExtendedAuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        callback.onFailed2();
    }

    @Override
    public final void onSuccess(Object object) {
        // The reply is expected to be a JSONObject; any other type throws ClassCastException.
        JSONObject jsonObject = (JSONObject) object ;

        boolean ok = "A00000".equals(jsonObject.optString("code")) ;
        // "code" : "A00000" means success

        if (ok) {
            JSONObject data = jsonObject.optJSONObject("data") ;
            if (data != null) {
                // A missing authcookie key yields an empty string, which is still passed on.
                String qencry = data.optString("authcookie") ;
                LoginManager.getInstance();
                PassportLoginManager.getInstance();
                PassportLoginManager.updateCookieQencry(qencry);
            }

            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00915".equals(jsonObject.opt("code"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                manager.userId = data.optString("token");
            }
            if (callback != null) {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession.InstanceHolder.instance.redirectPage = "/pages/secure/password/new_save_pwd.action";
                callback.onRetry();
            }
        } else {
            if (callback != null) {
                callback.onFailure(jsonObject.optString("code"), jsonObject.optString("msg"));
            }
        }
    }
}

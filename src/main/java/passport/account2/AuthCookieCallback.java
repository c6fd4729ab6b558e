/*
 * Adapts a raw JSON request result into ModifyPwdApplyCallback outcomes. A code of A00000 stores
 * any returned authcookie through PassportLoginManager and reports success. Any other code
 * forwards code and msg, and a request failure calls onFailed2.
 */
package passport.account2;

import account.modifypwd.ModifyPwdApplyCallback;
import app.login4.LoginManager;
import app.login5.PassportLoginManager;
import device.ResultCallback;
import org.json.JSONObject;

public final class AuthCookieCallback implements ResultCallback {
    public final ModifyPwdApplyCallback callback;

    public AuthCookieCallback(ModifyPwdApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        boolean isSuccess = "A00000".equals(response.optString("code"));
        if (isSuccess) {
            String cookie = null;
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) cookie = dataObject.optString("authcookie");
            // optString returns an empty string for a missing key, so cookie is null only when
            // data is absent, and an empty cookie still reaches updateCookieQencry.
            if (cookie != null) {
                PassportLoginManager.getInstance();
                PassportLoginManager.updateCookieQencry(cookie);
            }
            //isSuccess
            callback.onSuccess();
        } else {
            //failed
            callback.onFailure(response.optString("code"), response.optString("msg"));
        }
    }

    @Override
    public void onFailed(Object obj) {
        callback.onFailed2();
    }
}

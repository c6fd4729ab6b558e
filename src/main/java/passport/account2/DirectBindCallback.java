/*
 * Maps the JSON result of a phone-change request onto a PhoneChangeFallbackCallback. On A00000 the
 * current user's copy gets the new phone, is saved through updateUser, and success is reported.
 * Other codes forward code and msg, and a request failure calls onFailed2.
 */
package passport.account2;

import app.account3.PhoneChangeFallbackCallback;
import app.passport.util.PassportManager;
import com.iqiyi.passportsdk.model.UserInfo;
import device.ResultCallback;
import org.json.JSONObject;

public final class DirectBindCallback implements ResultCallback {
    public final String phone;
    public final PhoneChangeFallbackCallback callback;

    public DirectBindCallback(String phone, PhoneChangeFallbackCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        // opt returns the raw value, so a code stored as anything other than the String A00000
        // never counts as success.
        boolean isSuccess = "A00000".equals(response.opt("code"));
        if (isSuccess) {
            UserInfo user = PassportManager.getCurrentUserCopy();
            user.getLoginResponse().phone = phone;
            PassportManager.updateUser(user);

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

/*
 * Routes the JSON reply of a phone-replace request to a PhoneChangeCallback by its "code" field:
 * A00000 stores the new phone on the current user and reports success, P00913 saves a token and
 * the replace path before asking for a retry, and any other code is passed on with its message.
 */
package account.state;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import app.account3.PhoneChangeCallback;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.util.PassportManager;
import device.ResultCallback;
import passport.account2.AccountManager;

public final class PhoneReplaceCallback implements ResultCallback {
    public final String phone;
    public final PhoneChangeCallback callback;

    public PhoneReplaceCallback(String phone, PhoneChangeCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object obj) {
        // The failure object is not inspected; the callback learns only that the request failed.
        callback.onFailed2();
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success payload must be a JSONObject; any other type throws ClassCastException here.
        JSONObject jSONObject = (JSONObject) obj;
        if ("A00000".equals(jSONObject.optString("code"))) {
            UserInfo userInfo = PassportManager.getCurrentUser();
            userInfo.getLoginResponse().phone = phone;
            PassportManager.updateUser(userInfo);
            callback.onSuccess();
        } else if ("P00913".equals(jSONObject.opt("code"))) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                // Without a data object, the earlier phoneNumber is left unchanged before the
                // retry.
                AccountManager.getInstance().phoneNumber = optJSONObject.optString("token");
            }
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession.InstanceHolder.instance.providerKey = "/apis/phone/replace_phone.action";
            callback.onRetry();
        } else {
            callback.onFailure(jSONObject.optString("code"), jSONObject.optString("msg"));
        }
    }
}

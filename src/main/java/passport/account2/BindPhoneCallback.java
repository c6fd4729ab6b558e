/*
 * Handles the JSON result of a direct phone-binding request and drives a verify BindPhoneCallback.
 * The code and msg of every response are first recorded with LoginStatState. On A00000 a logged-in
 * user's copy gets the new phone, bind_type 3 and any valid authcookie before success is reported;
 * with no logged-in user, refreshUser takes the cookie and the callback. Other codes report
 * failure and send a login-failed statistic, and a request failure calls onFailed2 and reports the
 * error.
 */
package passport.account2;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import report.ErrorReporter;
import com.iqiyi.passportsdk.model.UserInfo;
import device.ResultCallback;
import org.json.JSONObject;

public final class BindPhoneCallback implements ResultCallback {

    public final String phone;
    public final passport.verify.BindPhoneCallback callback;

    public BindPhoneCallback(String phone, passport.verify.BindPhoneCallback callback, String areaCode) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        final JSONObject json = (JSONObject) obj;
        final String code = JsonUtil.optStringOr(json, "code", "");
        final String msg = JsonUtil.optStringOr(json, "msg", "");
        LoginStatState.INSTANCE.recordResult(code, msg, "direct_bind_phone.action");

        if ("A00000".equals(code)) {
            String cookie = null;
            JSONObject dataObject = json.optJSONObject("data");
            if (dataObject != null) cookie = dataObject.optString("authcookie");

            // The user is edited as a copy, so the change takes effect only through updateUser.
            if (PassportManager.isLoggedIn()) {
                UserInfo user = PassportManager.getCurrentUserCopy();
                user.getLoginResponse().phone = phone;
                user.getLoginResponse().bind_type = "3";
                // The stored cookie is replaced only when PassportUtils accepts the new one;
                // otherwise the existing cookie is kept.
                if (!PassportUtils.isInvalidString(cookie)) user.getLoginResponse().cookie_qencry = cookie;
                PassportManager.updateUser(user);

                callback.onSuccess();
            } else {
                // The callback is handed to refreshUser, so this branch does not call onSuccess
                // itself.
                PassportManager.refreshUser(cookie, callback, false);
            }
        } else {
            callback.onFailure(code, msg);

            //埋点：登陆失败
            LoginStatistics.sendLoginFailed("RMbindPhoneNew");
        }
    }

    @Override
    public void onFailed(Object obj) {
        callback.onFailed2();
        ErrorReporter.reportFailure(obj, "RMbindPhoneNewE", "direct_bind_phone.action");
    }

}

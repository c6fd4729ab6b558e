/*
 * Handles the reply to a user registration confirmation and records each reply's code and msg in
 * LoginStatState. On A00000 it stores data.authcookie in LoginState.phone and calls onSuccess. For
 * P00223, P00807 and P00801 it first saves extra reply data in PrefetchSession or LoginState, and
 * any other code sends a login-failed statistic. Every non-success code then reaches onFailure.
 * Transport failures call onFailed2 and are reported via ErrorReporter.
 */
package passport.account2;

import android.text.TextUtils;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.check.CheckEnvResult;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;
import report.ErrorReporter;

import org.json.JSONObject;

public final class UserRegConfirmListener implements ResultCallback {
    public final AuthCallback callback ;

    /**
     * manager and account are accepted but not stored.
     */
    public UserRegConfirmListener(AccountManager manager, AuthCallback callback, String account) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        callback.onFailed2();
        ErrorReporter.reportFailure(object, "", "user_reg_confirm.action");
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject jsonData = (JSONObject) object;
        String code = jsonData.optString("code");
        String msg = jsonData.optString("msg");

        LoginStatState.INSTANCE.recordResult(code, msg, "user_reg_confirm.action");

        boolean ok = "A00000".equals(code) ;

        if (ok) {
            JSONObject dataObject = jsonData.optJSONObject("data");
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            loginState.phone = dataObject.optString("authcookie") ;
            callback.onSuccess();
            return;
        }

        switch (code) {
            case "P00223" : {
                JSONObject jsonObjectData = jsonData.optJSONObject("data") ;

                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                // Clearing both first means a reply without a nested data.data object leaves them
                // unset, rather than keeping values from an earlier reply.
                session.authListener = null;
                AccountManager.getInstance().setSnatchTokenValue(null);

                // The environment result sits two levels down, at data.data, and holds token,
                // level and auth_type.
                if (jsonObjectData != null && jsonObjectData.optJSONObject("data") != null) {
                    JSONObject obj = jsonObjectData.optJSONObject("data");
                    CheckEnvResult result = new CheckEnvResult() ;
                    result.token = obj.optString("token");
                    result.level = obj.optInt("level");
                    result.authType = obj.optInt("auth_type");
                    session.authListener = result ;
                    AccountManager.getInstance().setSnatchTokenValue(result.token);
                }

                break ;
            }

            case "P00807" : {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                String dataVal = jsonData.optString("data");
                // verifyInfo gets an empty string when data is missing or empty.
                if (TextUtils.isEmpty(dataVal)) {
                    dataVal = "";
                }
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                session.verifyInfo = dataVal;

                break ;
            }

            case "P00801" : {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;

                String token = jsonData.optString("token") ;
                if (TextUtils.isEmpty(token)) {
                    token = "";
                }
                loginState.setEmailLogin(token, true) ;

                // Phone number
                token = jsonData.optString("phone");
                if (TextUtils.isEmpty(token)) token = "";
                loginState.areaCode = token ;

                // Area code
                token = jsonData.optString("area_code");
                if (TextUtils.isEmpty(token)) token = "";
                loginState.email = token ;

                break ;
            }

            // Only codes without their own case send the login-failed statistic.
            default:
                LoginStatistics.sendLoginFailed("RmHandleResultCode");
                break;
        }

        // Every non-success code, whether it has a case above or not, ends here.
        callback.onFailure(code, msg);
    }
}

/*
 * Handles the reply to a phone verification request and records its code and msg in
 * LoginStatState. On A00000 it reads data.verifyPhoneResult, keeps newUser as a Bounds width and
 * toBind as its height, stores that in PrefetchSession.userInfoHolder and calls onSuccess. On
 * P00223 whose nested data has code G00000 and its own data object, it builds a CheckEnvResult,
 * saves its token as the session token, sets PrefetchSession.authListener and reports G00000
 * instead of P00223. Any other reply reaches onFailure with its own code.
 */
package passport.account2;

import app.auth.JsonUtil;
import app.check.Bounds;
import app.check.CheckEnvResult;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.trace.LoginStatState;
import device.ResultCallback;

import org.json.JSONObject;

public final class VerifyPhoneListener implements ResultCallback {
    public final AuthCallback callback ;

    public VerifyPhoneListener(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        callback.onFailed2();
        LoginStatState.INSTANCE.recordResult("NET001", "onNetworkError", "verify.action");
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject jsonData = (JSONObject) object ;

        String code = JsonUtil.optStringOr(jsonData, "code", "");
        String msg = JsonUtil.optStringOr(jsonData, "msg", "");

        LoginStatState.INSTANCE.recordResult(code, msg, "verify.action");
        boolean ok = "A00000".equals(code) ;

        if (ok) {
            JSONObject data = JsonUtil.optJsonObject("data", jsonData) ;
            data = JsonUtil.optJsonObject("verifyPhoneResult", data);

            Bounds info = new Bounds() ;
            // Bounds is used as a pair of ints: width carries newUser and height carries toBind,
            // each 0 when absent.
            info.width = JsonUtil.optIntOr(data, "newUser", 0) ;
            info.height = JsonUtil.optIntOr(data, "toBind", 0) ;
            JsonUtil.optIntOr(data, "bind_type", 0) ;
            JsonUtil.optStringOr(data, "name", "") ;
            JsonUtil.optIntOr(data, "notAllowBindOld", 0) ;
            JsonUtil.optStringOr(data, "accountType", "") ;

            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession session = PrefetchSession.InstanceHolder.instance ;
            session.userInfoHolder = info;

            callback.onSuccess() ;
            return;
        }

        if ("P00223".equals(code)) {
            JSONObject resultEnv = JsonUtil.optJsonObject("data", jsonData) ;
            String envCode = JsonUtil.optStringOr(resultEnv, "code", "") ;
            if (resultEnv != null && "G00000".equals(envCode)) {
                resultEnv = JsonUtil.optJsonObject("data", resultEnv) ;
                if (resultEnv != null) {
                    CheckEnvResult result = new CheckEnvResult() ;
                    result.level = resultEnv.optInt("level");
                    result.authType = resultEnv.optInt("auth_type");
                    result.token = resultEnv.optString("token");

                    AccountManager.getInstance().setSessionToken(result.token);

                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                    session.authListener = result ;
                    // Rewriting code makes onFailure receive G00000; for example, a reply with
                    // code P00223 and data {code G00000, data {...}} yields onFailure("G00000",
                    // msg).
                    code = envCode ;
                }
            }
        }

        // If the nested check does not match, onFailure gets the original code, such as P00223,
        // unchanged.
        callback.onFailure(code, msg);
    }
}

/*
 * Wraps a SmsCodeCallback. For "P00223" responses it stores level, token and auth type in the
 * PrefetchSession singleton before forwarding every result unchanged.
 */
package account.dialog;

import app.auth.JsonUtil;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import device.ResultCallback;
import org.json.JSONObject;

/**
 * Stores the verification data of a "P00223" response, then delegates.
 */
public final class TokenCallback implements ResultCallback {

    public final SmsCodeCallback delegate;

    public TokenCallback(SmsCodeCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailed(Object o) {
        delegate.onFailed(o);
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject obj = (JSONObject) o;
        var code = obj.optString("code");
        if ("P00223".equals(code)) {
            // The fields sit two levels deep, at data.data, so the lookup is repeated.
            var dataJson = JsonUtil.optJsonObject("data", obj);
            dataJson = JsonUtil.optJsonObject("data", dataJson);
            if (dataJson != null) {
                var checkResult = new CheckEnvResult();
                checkResult.level = dataJson.optInt("level");
                checkResult.token = dataJson.optString("token");
                checkResult.authType = dataJson.optInt("auth_type");
                // This replaces any earlier shared result, and it must happen before the delegate
                // runs because SmsCodeCallback reads it.
                PrefetchSession.InstanceHolder.instance.authListener = checkResult;
            }
        }
        // Runs for every code, so all success responses reach the delegate.
        delegate.onSuccess(obj);
    }
}

/*
 * Reports IPv6 exceptions to the debug log and the file log. As a ResultCallback, it casts its
 * stored target to YouthModeCallback and turns a JSON response into a success or failure call on
 * it.
 */
package app.net2;

import app.passport.login.PassportUtils;

import device.ResultCallback;

import com.velreren.baselib.utils.FileLogUtils;

import debug.DebugLog;

import devicemanage.YouthModeCallback;

import org.json.JSONObject;

public final class Ipv6ExceptionDeliver implements ResultCallback {
    public final Object target;

    public Ipv6ExceptionDeliver(Object target) {
        this.target = target;
    }

    public void deliverIpv6Exception(String e, String s, Exception ex) {
        DebugLog.debug("NetworkExceptionDeliver", "ipv6 - "+ s + " deliver Exception: "+ e);
        // The report takes the second parameter before the first, the reverse of the method's own
        // order.
        FileLogUtils.report(1, "ipv6", s, e, ex, true);
    }

    @Override
    public void onFailed(Object response) {
        ((YouthModeCallback) target).onFailed2();
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject object = (JSONObject) response;
        YouthModeCallback callback = (YouthModeCallback) target;
        String code = object.optString("code");
        String msg = object.optString("msg");
        // The outcome depends only on data.fido passing PassportUtils.isInvalidString as valid.
        // Code and msg are read up front but are used only on the failure path.
        if (!PassportUtils.isInvalidString(object.optJSONObject("data").optString("fido"))) {
            callback.onSuccess();
            return;
        }
        callback.onFailure(code, msg);
    }
}

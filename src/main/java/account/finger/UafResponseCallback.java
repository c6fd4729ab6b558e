/*
 * Maps a fingerprint response string either to AgreeClickListener failures or, for a real
 * response, to JSON passed to the login state's authCallback. Invalid input and "no_match" report
 * failure with empty arguments, and "no_match" also clears the stored fingerprint state.
 */
package account.finger;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.login4.LoginState;
import fingerprint.FingerprintPrefs;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class UafResponseCallback extends Callback<String>
{
    @Override public void onSuccess(String response) {
        if (PassportUtils.isInvalidString(response)) {
            AgreeClickListener.onAgreeFailed("", "");
            return;
        }
        if ("cancel".equals(response)) {
            PingbackUtils.sendPassportPingback("psprt_cncl", "check_finger");
            PingbackUtils.sendPassportPingback("psprt_cncl", "finger_login");

            // A cancel reports "cancel" as both failure arguments after sending two cancel
            // pingbacks.
            AgreeClickListener.onAgreeFailed("cancel", "cancel");
            return;
        }

        if ("no_match".equals(response)) {
            FingerprintPrefs.clearState();
            AgreeClickListener.onAgreeFailed("", "");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uafResponse", response);
        // JSONObject escapes the response, so e.g. ab"c becomes {"uafResponse":"ab\"c"}.
        JSONObject jsonObject = new JSONObject(map);
        String finalRes = jsonObject.toString();
        // When no authCallback is registered, the wrapped response is not delivered anywhere.
        if (LoginState.SingletonHolder.INSTANCE.authCallback != null) {
            LoginState.SingletonHolder.INSTANCE.authCallback.onSuccess(finalRes);
        }
    }
}

/*
 * Adapts a device-level result into the module callback. A success result is treated as a JSON
 * object that must carry both an access token and a phone, and a result missing either one is
 * turned into a failure. Both paths log before forwarding.
 */
package passport.module;

import app.common.Logger2;
import app.passport.login.PassportUtils;
import device.ResultCallback;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class AtokenPhoneCallback implements ResultCallback {
    public final Callback callback;

    public AtokenPhoneCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        Logger2.log("PassportModuleV2-->", "getAtokenAndPhone : " + json);
        String token = json.optString("access_token");
        String phone = json.optString("phone");
        // optString yields "" for an absent key, so a missing field reaches the invalid-string
        // check rather than throwing; that failure is reported as the string "null".
        if (PassportUtils.isInvalidString(token) || PassportUtils.isInvalidString(phone)) {
            onFailed("null");
        } else {
            callback.onSuccess(json);
        }
    }

    @Override
    public final void onFailed(Object error) {
        Logger2.log("getAtokenAndPhone onFailed:", String.valueOf(error));
        callback.onFail(error);
    }
}

/*
 * On onDone, marks the caller-supplied JSON with authCookie_status "4" and sends it as a string.
 * The object passed in is changed in place. With a null callback, nothing is written or sent.
 */
package passport.module;

import app.auth.JsonUtil;
import app.login5.DoneCallback;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

// cookie 状态完成后 onSuccess
public final class LoginCookieStatusCallback implements DoneCallback {
    public final Callback callback;
    public final JSONObject json;

    public LoginCookieStatusCallback(Callback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void onDone() {
        if (callback != null) {
            JsonUtil.putSafely("authCookie_status", "4", json);
            callback.onSuccess(json.toString());
        }
    }
}

/*
 * Wraps a callback and a JSON result so the success call can run later on another thread;
 * postLoginResult posts it to the main handler.
 */
package passport.login;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class CallbackRunnable implements Runnable {
    public final Callback callback;
    public final JSONObject data;

    public CallbackRunnable(Callback callback, JSONObject data) {
        this.callback = callback;
        this.data = data;
    }

    public final void run() {
        this.callback.onSuccess(this.data);
    }
}

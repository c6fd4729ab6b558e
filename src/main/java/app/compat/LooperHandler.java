/*
 * A Handler that delivers messages on the Looper passed in, optionally with a Callback that is
 * offered each message first.
 */
package app.compat;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}

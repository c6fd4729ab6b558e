/*
 * Starts a named background HandlerThread and exposes a Handler bound to its looper, so any work
 * posted to it runs on that thread.
 */
package app.zaldaza;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {
    public final Handler handler;

    public BackgroundHandler(String name, int mode) {
        HandlerThread handlerThread = new HandlerThread(name, 0);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), null);
    }
}

/*
 * Creates one shared pair of handlers when Holder is first loaded: a work handler on a background
 * HandlerThread and a main handler on the main looper.
 */
package app.image.browser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BrowserHandlers {
    public static final class Holder {
        public static final BrowserHandlers instance;

        static {
            BrowserHandlers handlers = new BrowserHandlers();
            HandlerThread thread = new HandlerThread("sns_img_browser");
            // Started before getLooper so the thread has a looper to hand back.
            thread.start();
            handlers.workHandler = new Handler(thread.getLooper());
            handlers.mainHandler = new Handler(Looper.getMainLooper());
            instance = handlers;
        }
    }

    public volatile Handler workHandler;
    public volatile Handler mainHandler;
}

/*
 * Owns a NotificationHandler bound to the main looper, so the messages it handles run on the main
 * thread; this class never assigns its static instance field.
 */
package push2;

import android.os.Looper;

public final class MainHandlerHolder {

    public static MainHandlerHolder instance;

    public final NotificationHandler handler;

    public MainHandlerHolder() {
        this.handler = new NotificationHandler(Looper.getMainLooper());
    }
}

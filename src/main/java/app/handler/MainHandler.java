/*
 * Lazily creates one Handler on the main looper and keeps it in a static field. It also wraps a
 * broadcast delivery as a Runnable. ReceiverTask captures the receiver, context and intent when it
 * is built, then calls onReceive with them when run, so the delivery can be queued on a handler
 * and happen later on whichever thread runs it.
 */
package app.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds a lazily created Handler bound to the main looper.
 */
public final class MainHandler {
    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees the fully built
     * Handler.
     */
    public volatile static Handler mainHandler = null;

    public static Handler getMainHandler() {
        // The outer test skips the lock once the handler exists; the inner test stops two threads
        // that both saw null from each building one.
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    /**
     * Delivers a broadcast to its receiver when run.
     */
    public static final class ReceiverTask implements Runnable {
        public final BroadcastReceiver receiver;
        public final Context context;
        public final Intent intent;

        public ReceiverTask(BroadcastReceiver receiver, Context context, Intent intent) {
            this.receiver = receiver;
            this.context = context;
            this.intent = intent;
        }

        @Override
        public final void run() {
            // A null receiver makes the task a no-op instead of throwing.
            if (receiver != null) {
                receiver.onReceive(context, intent);
            }
        }
    }
}

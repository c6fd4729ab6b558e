package androidx.extension;

import android.os.Looper;

/**
 * Posted to a looper's queue, runs that looper's loop inside a guard: an exception thrown by a
 * message goes to the listener, and when the listener ignores it the loop goes on with the next
 * message. An exception the listener does not ignore is thrown on as before.
 */
public final class LooperLoop implements Runnable {

    public interface OnExceptionListener {
        /** True when the exception is ignored and the loop goes on. */
        boolean onException(Thread t, Throwable e);
    }

    public final OnExceptionListener listener;

    public LooperLoop(OnExceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
                return;
            } catch (Throwable e) {
                if (listener == null || !listener.onException(Thread.currentThread(), e)) {
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    if (e instanceof Error) {
                        throw (Error) e;
                    }
                    throw new RuntimeException(e);
                }
            }
        }
    }
}

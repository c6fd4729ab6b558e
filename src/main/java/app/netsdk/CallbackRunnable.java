/*
 * Runnable that holds a mode, a target and an argument, and when run either starts a synchronous
 * iqid fetch or hands a finished task's result to a success listener.
 */
package app.netsdk;

import android.content.Context;

import app.task5.ExecutingCompleteListener;
import app.task5.TaskImpl;

import org.velreren.video.v2.net.IqidNetworkProcessor;

public final class CallbackRunnable implements Runnable {
    public final Object arg;
    public final int mode;
    public final Object target;

    public CallbackRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // mode 0: fetch the iqid; any other mode: deliver a task result
        switch (mode) {
            case 0:
                ((IqidNetworkProcessor) target).fetchIqidSync((Context) arg);
                return;
            default:
                // The success callback runs while holding the listener's own lock, so it cannot
                // overlap other code that synchronizes on that lock. Target must be an
                // ExecutingCompleteListener and arg a TaskImpl, or the casts throw
                // ClassCastException.
                synchronized (((ExecutingCompleteListener) target).lock) {
                    ((ExecutingCompleteListener) target).successListener.onSuccess(((TaskImpl) arg).getResult());
                    return;
                }
        }
    }
}

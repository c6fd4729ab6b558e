/*
 * Failure-side counterpart of CallbackRunnable: depending on mode it either asks the iqid
 * processor for a new iqid, using the fetch interval stored for the context, or passes a task's
 * exception to a failure listener.
 */
package app.netsdk;

import android.content.Context;

import app.deviceid.QyIdStore;
import app.task5.ExecutingFailureListener;
import app.task5.TaskImpl;

import org.velreren.video.v2.net.IqidNetworkProcessor;

public final class DispatchRunnable implements Runnable {
    public final Object arg;
    public final int mode;
    public final Object target;

    public DispatchRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // mode 0: request the iqid after the OAID callback; any other mode: deliver a task failure
        switch (mode) {
            case 0:
                ((IqidNetworkProcessor) target).requestIqid(QyIdStore.getFetchIqidInterval((Context) arg), (Context) arg, "from_oaid_callback");
                return;
            default:
                // Holds the listener's lock while the failure callback runs.
                synchronized (((ExecutingFailureListener) target).lock) {
                    ((ExecutingFailureListener) target).failureListener.onFailure(((TaskImpl) arg).getException());
                    return;
                }
        }
    }
}

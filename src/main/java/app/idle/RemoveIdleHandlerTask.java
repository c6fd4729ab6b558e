/*
 * Removes the listener from the MessageQueue of the thread running doTask, so it must run on the
 * thread where AddIdleHandlerTask added it.
 */
package app.idle;

import android.os.Looper;

import task.BackgroundTask;

public final class RemoveIdleHandlerTask extends BackgroundTask {

    public final IdleScheduler.IdleHandlerListener idleHandler;

    public RemoveIdleHandlerTask(IdleScheduler.IdleHandlerListener handler) {
        super();
        this.idleHandler = handler;
    }

    @Override
    public final void doTask() {
        Looper.myQueue().removeIdleHandler(idleHandler);
    }

}

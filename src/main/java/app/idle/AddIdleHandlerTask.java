/*
 * Background task that adds the given idle listener to the MessageQueue of the thread running
 * doTask, but only while the listener's idleEnabled is true.
 */
package app.idle;

import android.os.Looper;

import task.BackgroundTask;

public final class AddIdleHandlerTask extends BackgroundTask {

    public final IdleScheduler.IdleHandlerListener idleHandler;

    public AddIdleHandlerTask(IdleScheduler.IdleHandlerListener handler) {
        super();
        this.idleHandler = handler;
    }

    @Override
    public final void doTask() {
        IdleScheduler.IdleHandlerListener handler = this.idleHandler;
        if (handler.idleEnabled) {
            Looper.myQueue().addIdleHandler(handler);
        }
    }

}

/*
 * Reacts to the background flag that DownloadManager feeds it: when the value is false, it queues
 * an ActionTask with the manager and 1 on the I/O scheduler, and a true value does nothing.
 */
package app.net.check;

import app.messenger.BooleanCallback;
import app.executor.IoSchedulerHolder;
import login.ActionTask;

public final class ForegroundListener implements BooleanCallback {
    public final DownloadManager owner;

    public ForegroundListener(DownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onValueChanged(Object state) {
        if (!(Boolean) state) {
            IoSchedulerHolder.ioScheduler.execute(new ActionTask(this.owner,
                    1));
        }

    }

}

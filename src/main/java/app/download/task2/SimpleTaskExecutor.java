/*
 * A base-executor variant whose start stops at the starting status. start runs startWork and
 * leaves the status at 4, and markStartFinished later moves it to 1 and reports progress -1. Abort
 * is also allowed while starting.
 */
package app.download.task2;

import org.velreren.video.module.download.exbean.XTaskBean;

import debug.DebugLog;

public abstract class SimpleTaskExecutor<B extends XTaskBean> extends BaseTaskExecutor {
    public SimpleTaskExecutor(XTaskBean task, int status) {
        super(task, status);
    }

    @Override
    public final boolean abort() {
        synchronized (this) {
            // Unlike the base abort, 4 is accepted, because a task can stay in starting here until
            // markStartFinished.
            if (this.getStatus2() != 0 && this.getStatus2() != 1 && this.getStatus2() != 4) {
                return false;
            }
            if (!this.prepareAbort()) {
                return false;
            }
            this.setStatus2(2);
        }
        TaskListener<B> listener = (TaskListener<B>) this.listener;
        if (listener != null) {
            listener.onAbort((B) task);
        }
        return true;
    }

    @Override
    public final int start(int... preferredStatus) {
        synchronized (this) {
            int cachedStatus = this.getStatus2();
            DebugLog.infoArgs("b", ((XTaskBean) task).getId() + " start task,old status:", cachedStatus);
            if (cachedStatus == 4 || cachedStatus == 1) {
                DebugLog.infoObject(((XTaskBean) task).getId() + " start failed,current task status is starting or doing", "b");
                return 3;
            }
            if (this.getStatus2() != 0 && this.getStatus2() != 3 && (preferredStatus.length == 0 || this.getStatus2() != preferredStatus[0])) {
                DebugLog.infoArgs("b", ((XTaskBean) task).getId() + " start failed,specific status is illegal:", this.getStatus2());
                return 4;
            }
            // After a successful startWork the status stays 4. Only markStartFinished sets doing,
            // so endSuccess fails until then.
            this.setStatus2(4);
            if (!this.startWork()) {
                DebugLog.infoObject(((XTaskBean) task).getId() + " start failed,onStart() return false", "b");
                this.setStatus2(cachedStatus);
                return 2;
            }
            DebugLog.infoObject(((XTaskBean) task).getId() + " start success", "b");
        }
        TaskListener<B> listener = (TaskListener<B>) this.listener;
        if (listener != null) {
            listener.onStart((B) task);
        }
        return 1;
    }

    public final void markStartFinished() {
        DebugLog.infoObject("startFinish", "b");
        synchronized (this) {
            // A call made after a pause, an abort or a second call finds a status other than 4 and
            // does nothing.
            if (this.getStatus2() != 4) {
                return;
            }
            this.setStatus2(1);
        }
        // Sent outside the monitor, and it also copies the new status into the bean.
        this.notifyProgress(-1L);
    }
}

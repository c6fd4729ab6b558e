/*
 * Places no cap on parallel tasks: canStartMore is always false, so startNextTasks promotes every
 * priority-0 waiting task. hasTaskRunning holds only at Integer.MAX_VALUE running tasks while
 * working.
 */
package filedownload.task;

import org.velreren.video.module.download.exbean.XTaskBean;

public final class UnlimitedTaskManager<B extends XTaskBean> extends BaseFileTaskManager {
    @Override
    public final boolean isParallelEmpty() {
        return mCurrentExecuted.size() == 0;
    }

    @Override
    public final boolean canStartMore() {
        return false;
    }


    @Override
    public final boolean hasTaskRunning() {
        return mCurrentExecuted != null && mCurrentExecuted.size() >= Integer.MAX_VALUE && mIsWorking;
    }

    public UnlimitedTaskManager(String tag) {
        super(tag);
    }
}

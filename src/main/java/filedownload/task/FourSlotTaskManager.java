/*
 * Caps parallel downloads at four: canStartMore reports full once four tasks run, so
 * startNextTasks fills up to four slots. hasTaskRunning holds only when four are running while the
 * manager is working.
 */
package filedownload.task;

import org.velreren.video.module.download.exbean.XTaskBean;

public final class FourSlotTaskManager<B extends XTaskBean> extends BaseFileTaskManager {
    @Override
    public final boolean isParallelEmpty() {
        return mCurrentExecuted.size() == 0;
    }

    @Override
    public final boolean canStartMore() {
        return mCurrentExecuted.size() >= 4;
    }

    @Override
    public final boolean hasTaskRunning() {
        return mCurrentExecuted != null && mCurrentExecuted.size() >= 4 && mIsWorking;
    }

    public FourSlotTaskManager(String tag) {
        super(tag);
    }
}

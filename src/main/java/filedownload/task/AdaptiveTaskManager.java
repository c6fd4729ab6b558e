/*
 * Sizes the running set from minRunning, maxRunning and multiplier; a true canStartMore tells
 * startNextTasks the set is full.
 */
package filedownload.task;

import org.velreren.video.module.download.exbean.XTaskBean;

public final class AdaptiveTaskManager<B extends XTaskBean> extends BaseFileTaskManager {
    public int minRunning;
    public int maxRunning;
    public int multiplier;

    @Override
    public final boolean isParallelEmpty() {
        return mCurrentExecuted.size() == 0;
    }

    @Override
    public final boolean canStartMore() {
        // There is room while fewer than min(4, minRunning) run, or while multiplier×running <
        // running+waiting and running < maxRunning. Example: multiplier 2, max 5, 3 running, 4
        // waiting gives 6 < 7, so there is room.
        int currentExcutedSize = this.mCurrentExecuted.size();
        boolean lessThanMin = currentExcutedSize < Math.min(4, this.minRunning);
        boolean leastLimitation = this.multiplier * currentExcutedSize < this.mCurrentExecuted.size() + this.mTobeExecuted.size() && currentExcutedSize < this.maxRunning;
        return !(lessThanMin || leastLimitation);
    }


    @Override
    public final boolean hasTaskRunning() {
        return mCurrentExecuted != null && mCurrentExecuted.size() >= maxRunning && mIsWorking;
    }

    public AdaptiveTaskManager(String tag) {
        super(tag);
    }
}

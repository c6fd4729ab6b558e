/*
 * Works out the cleanup task's next delay. The incoming delay is multiplied by a factor based on
 * queueSize, and while backoff is active a capped backoff term is added.
 */
package app.pool2;

import android.text.format.DateUtils;

import app.pool.CleanableTask;

/**
 * 清理任务：开启退避时追加退避延迟，并按队列大小放大基础延迟。
 */
public final class BackoffCleanUpTask extends CleanableTask {

    public static boolean backoffEnabled = false;

    public boolean backoffActive;

    public long queueSize;

    /**
     * Stores the first delay seen while backoff is active and is never updated after that, so the
     * added backoff stays at twice that first delay.
     */
    public int backoffDelay = 0;

    public BackoffCleanUpTask() {
        super.name = "CleanUp";
    }

    @Override
    public final int computeDelay(int delay) {
        // Example with backoff active, a first delay of 1000 and queueSize 20: backoffDelay
        // becomes 1000 and baseDelay 2000, so the result is 1000 * 2 + 2000 = 4000.
        int baseDelay = 0;
        if (this.backoffActive) {
            if (backoffDelay == 0) {
                backoffDelay = delay;
            }
            baseDelay = backoffDelay << 1;
            // The backoff term is capped at ten minutes, i.e. 600000 ms.
            if (baseDelay > (DateUtils.MINUTE_IN_MILLIS * 10)) {
                baseDelay = (int) (DateUtils.MINUTE_IN_MILLIS * 10);
            }
        }
        // queue size
        if (this.queueSize < 10) {
            return delay + baseDelay;
        } else if (this.queueSize < 50) {
            return delay * 2 + baseDelay;
        } else {
            return delay * 3 + baseDelay;
        }
    }

}

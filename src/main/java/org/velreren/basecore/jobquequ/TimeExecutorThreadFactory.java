/*
 * Names the thread of the executor that fires the priority queue's wake-up timers; no other thread
 * settings are changed.
 */
package org.velreren.basecore.jobquequ;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class TimeExecutorThreadFactory implements ThreadFactory {
    public TimeExecutorThreadFactory() {
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "JobManager-TimeExcutor");
    }
}

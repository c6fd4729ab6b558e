/*
 * Names the thread of the single-thread executor that runs the safe queue's wake-up timers; no
 * other thread settings change.
 */
package org.velreren.basecore.jobquequ;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class SafeExecutorThreadFactory implements ThreadFactory {
    public SafeExecutorThreadFactory() {
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "JobManager-SafeExcutor");
    }
}

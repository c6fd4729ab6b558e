package app.cable.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection policy that only logs a warning. The rejected task is dropped without running, and the
 * submitter gets no exception.
 */
public final class RejectedTaskHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor)
    {
        CableLog.warn("ThreadPool", "rejectedExecution");
    }
}

/*
 * Holds the processor count, read once when the class loads, a volatile shared pool field that
 * this class never assigns, and a rejection handler that drops any task the pool refuses.
 */
package com.iqiyi.sns.photo.selector.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorUtil {
    public static final int CORE_COUNT;
    public static volatile ThreadPoolExecutor executor;

    static {
        CORE_COUNT = Runtime.getRuntime().availableProcessors();
    }

    // Silently drops tasks the pool cannot accept
    public static final class DiscardRejectedHandler implements RejectedExecutionHandler {

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor){
        }
    }
}

/*
 * Thread factory that names each new thread "PPNETWORK#" plus a counter starting at 1, so the
 * first three are PPNETWORK#1, #2 and #3.
 */
package com.iqiyi.sns.photo.selector.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkThreadFactory implements ThreadFactory {

    /**
     * The counter belongs to each factory instance, so separate factories each start at 1.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(final Runnable r) {
        Thread thread = new Thread(r, "PPNETWORK#" + threadCount.getAndIncrement());
        return thread;
    }
}

/*
 * Makes daemon threads of normal priority, named "NDAppNetwork-" plus the current time in
 * milliseconds, so these threads never keep the JVM alive.
 */
package com.iqiyi.nadouai.base.helper;

import java.util.concurrent.ThreadFactory;

public final class NetworkThreadFactory
        implements ThreadFactory
{
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "NDAppNetwork-" + System.currentTimeMillis());
        thread.setDaemon(true);
        thread.setPriority(5);
        return thread;
    }
}

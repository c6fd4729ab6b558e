/*
 * Makes daemon threads of normal priority, named "NDAppIO-" plus the current time in milliseconds,
 * so these threads never keep the JVM alive.
 */
package com.iqiyi.nadouai.base.helper;

import java.util.concurrent.ThreadFactory;

public final class IoThreadFactory
        implements ThreadFactory
{
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "NDAppIO-" + System.currentTimeMillis());
        thread.setDaemon(true);
        thread.setPriority(5);
        return thread;
    }
}

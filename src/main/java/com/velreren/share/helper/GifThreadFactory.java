/*
 * Names each new thread PLAYER_GIF#n, where n comes from a counter that starts at 1 and goes up by
 * one per thread.
 */
package com.velreren.share.helper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GifThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PLAYER_GIF#" + this.threadCounter.getAndIncrement());
    }
}

package ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pool of the download side's background work (file and cube downloads, their progress
 * runnables). Idle threads end after a minute.
 */
public final class DownloadThreadPools {
    private static final AtomicInteger threadCount = new AtomicInteger();

    public static final ExecutorService executor = new TrackingThreadPool(
            0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "DownloadThreadPools-" + threadCount.incrementAndGet());
                }
            });

    private DownloadThreadPools() {
    }
}

package org.velreren.net.thread;

import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.net.HttpManager;

/**
 * The network layer's threads: the request pool (as many threads as the client config's
 * maxThreads, else one a processor), the response parse pool, the pingback thread, the work pool
 * that its first user sizes, and the handler thread that the send policies post to.
 */
public final class ThreadPoolManager {

    public static final class Holder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    /** Requests waiting for a network thread. */
    public static final LinkedBlockingQueue<Runnable> requestQueue = new LinkedBlockingQueue<>();

    public final ThreadPoolExecutor networkExecutor;
    public final Executor parseExecutor;
    public final Executor pingbackExecutor;
    public volatile ThreadPoolExecutor workExecutor;
    public final HandlerThread handlerThread;

    private ThreadPoolManager() {
        HttpManager.Config config = HttpManager.InstanceHolder.RequestTracer.config;
        int threads = config != null && config.maxThreads > 0
                ? config.maxThreads : Runtime.getRuntime().availableProcessors();
        networkExecutor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, requestQueue,
                runnable -> new Thread(runnable, "NetworkExecutor"));
        networkExecutor.allowCoreThreadTimeOut(true);
        parseExecutor = Executors.newFixedThreadPool(2, runnable -> new Thread(runnable, "NetworkParse"));
        pingbackExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "NetworkPingback"));
        handlerThread = new HandlerThread("NetworkPolicy");
        handlerThread.start();
    }

    public synchronized void initWorkExecutor(int coreThreads, int maxThreads, int queueSize) {
        if (workExecutor == null) {
            workExecutor = new ThreadPoolExecutor(coreThreads, maxThreads, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(queueSize), runnable -> new Thread(runnable, "NetworkWork"));
        }
    }
}

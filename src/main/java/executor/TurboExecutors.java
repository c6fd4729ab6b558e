package executor;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The background executor of the network turbo managers (the cellular network request retry). */
public final class TurboExecutors {
    /** One worker, started on demand and stopped after 30 s without work. */
    public static AbstractExecutorService executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
}

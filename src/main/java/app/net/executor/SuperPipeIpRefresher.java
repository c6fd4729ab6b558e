/*
 * Resolves the super-pipe IP list into the volatile static superPipeIps, which IpLookup reads.
 * refreshSuperPipeIp starts two ScheduleIpFetcher tasks on a cached thread pool; they share a
 * counter starting at 2 and a lock. It then waits on the lock until a result is present, the
 * counter reaches zero or the wait is interrupted. If no IPs were obtained, a third fetcher runs
 * on the calling thread as a fallback.
 */
package app.net.executor;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.net.NetLog;

public final class SuperPipeIpRefresher {
    public static final Object lock;
    public static final ThreadPoolExecutor executor;
    public static volatile String[] superPipeIps;
    public static final ConcurrentHashMap<String, Integer> ipCache;

    public static void refreshSuperPipeIp() {
        NetLog.e("refreshSuperPipeIP");
        String host = null;

        if (TextUtils.isEmpty(host)) {
            host = "3f1";
        }

        String ip0 = "203.0.113.1";
        String ip1 = "203.0.113.2";

        AtomicInteger atomicCount = new AtomicInteger(2);
        ScheduleIpFetcher fetcher0 = new ScheduleIpFetcher(ip0, atomicCount, host, lock);
        ScheduleIpFetcher fetcher1 = new ScheduleIpFetcher(ip1, atomicCount, host, lock);

        ThreadPoolExecutor pool = executor;
        pool.execute(fetcher0);
        pool.execute(fetcher1);

        // wait until one of the fetchers has resolved the ips or both are done
        synchronized (lock) {
            // Each wait is capped at 6000 ms, so the results are rechecked at least that often
            // even without a notify. fetcher0's result takes precedence when both have one.
            while (atomicCount.get() > 0) {
                if (fetcher0.resolvedIps != null) {
                    superPipeIps = fetcher0.resolvedIps;
                } else {
                    if (fetcher1.resolvedIps != null) {
                        superPipeIps = fetcher1.resolvedIps;
                    }
                }

                // superPipeIps is tested rather than the fetchers, so a list left from an earlier
                // refresh also ends the wait at once.
                if (superPipeIps != null) {
                    break;
                }

                try {
                    NetLog.e("start to wait...");
                    lock.wait(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        if (superPipeIps == null) {
            // The fallback passes null for counter and lock and calls fetchIps directly on this
            // thread instead of through the pool.
            String[] fallbackIps = new ScheduleIpFetcher("203.0.113.3", null, host, null).fetchIps();
            if (fallbackIps != null && superPipeIps == null) {
                // Rechecked under the class lock so a list another thread stored in the meantime
                // is not overwritten.
                synchronized (SuperPipeIpRefresher.class) {
                    if (superPipeIps == null) {
                        superPipeIps = fallbackIps;
                    }
                }
            }
        } else {
            NetLog.e("wait finished, get system ip.");
        }
    }

    static {
        lock = new Object();
        // The cached pool starts threads as needed for concurrent fetches and reuses idle ones.
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        superPipeIps = null;
        ipCache = new ConcurrentHashMap<>();
    }
}

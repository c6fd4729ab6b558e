package app.net.executor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.toolbox.DiskBasedCache;
import org.velreren.net.NetLog;
import org.velreren.net.Request;

/**
 * Queue(队列) to hold all of the Request will process by system.
 * It not only hold all of the Request, but also divide one request into three queues:
 * 1.CacheQueue
 * 2.NetworkQueue
 * 3.PingbackQueue
 * <p>The CacheDispatcher deal with CacheQueue, while
 * the NetworkDispatcher or NetworkPoolDispatcher deal with NetworkQueue,
 * and the PingbackDispatcher deal with other internal network dispatch request.
 * The RequestQueue will start all of these {@link Thread}, and distribute
 * the {@link Request} to all of the related Queue.
 *
 */
public final class RequestQueue
{
    /** core threads */
    public final int coreThreadCount;
    /** max threads */
    public final int maxThreads;
    /** an idle non-core network dispatcher dies when queueRatio * threadCount > queueSize */
    public final int queueRatio = 1;
    /**
     * When true, one NetworkPoolDispatcher feeds the shared network pool and add() never creates
     * dispatchers. When false, add() grows NetworkDispatcher threads on demand.
     */
    public boolean useThreadPool = false;

	/** Number used for generate sequence number. */
	public final AtomicInteger sequenceGenerator = new AtomicInteger();

	/** The queue of waiting requests. */
	public final HashMap<String, Queue<Request<?>>> waitingRequests = new HashMap<>();

    /** Request's sets {in cache queue, in network queue, is running in net dispatcher }*/
    public final HashSet<Request<?>> allRequests = new HashSet<>();

	/** The cache triage queue. */
	public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();

	/** The queue of all network requests. */
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();

	/** The queue of all other service requests. */
	public final PriorityBlockingQueue<Request<?>> pingbackQueue = new PriorityBlockingQueue<>();
    /** Number of running network dispatchers. */
    public final AtomicInteger threadCount = new AtomicInteger(0);

	/** The cache dispatchers. */
	public CacheDispatcher cacheDispatcher;
	public PingbackDispatcher pingbackDispatcher;
    /**
     * Synchronized because idle dispatchers remove themselves from their own threads while add()
     * and restart() use the list.
     */
    public final List<NetworkDispatcher> networkDispatchers;
    public NetworkPoolDispatcher threadPoolDispatcher = null;
	/** Cache interface for retrieving and storing reponses. */
	public final DiskBasedCache cache;
	/** Network interface for performing requests. */
	public final HttpRequestExecutor httpStack;
	/** Response delivery mechanism. */
	public final ResponseDelivery delivery;

	/**
	 * Creates the worker pool. Processing will not begin until restart() is called.
     *
     * @param cache A Cache to use for persisting reponses to disk
     * @param httpStack A HttpStack to use for performing the lightHTTP requests.
     */
    public RequestQueue(DiskBasedCache cache, HttpRequestExecutor httpStack, int core, int max, boolean useThreadPool) {
        // Responses are delivered through a handler on the main looper.
        this.cache = cache;
        this.httpStack = httpStack;
        this.networkDispatchers = Collections.synchronizedList(new ArrayList<NetworkDispatcher>());
        this.delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));

        this.coreThreadCount = core;
        this.maxThreads = max;
        this.useThreadPool = useThreadPool;
    }

	/** Adds a Request to the dispatch queue. */
    public void add(Request request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.requestQueue = this;
        // Holding allRequests serializes concurrent add() calls, so each size check and any thread
        // it creates happen together.
        synchronized (allRequests) {
            // The request is not in networkQueue yet, so shouldAddThread counts only requests
            // already waiting.
            if (!useThreadPool && shouldAddThread()) {
                addNetworkDispatcher();
            }
            allRequests.add(request);
        }

        // Process requests in the order they are added.
        request.sequence = sequenceGenerator.incrementAndGet();
        request.addMarker("add-to-queue");
        request.getStatsCallback().setConnectStartTime();
        request.getStatsCallback().setStatusFlag(coreThreadCount);

        if (NetLog.enabled) {
            request.addMarker("request cache mode:" + request.cacheMode.name());
            NetLog.debug("request seq = %d, url = %s", request.getSequence(), request.getUrl());
        }

        // Pingback requests go to their own queue.
        if (request.isPingback) {
            // Pingbacks bypass the cache and the duplicate check entirely.
            pingbackQueue.add(request);
            return;
        }
		// If the request is uncacheable,
		// skip the cache queue and go straight to the network.
		if (!request.shouldCache()) {
			networkQueue.add(request);
			return;
		}
		synchronized (waitingRequests) {
            String cacheKey = request.getCacheKey();
			// A key present in the map means a request with that key is already in flight.
			if (waitingRequests.containsKey(cacheKey)) {
                request.getStatsCallback().setTimedOut();
                // An ABORT duplicate is dropped without being queued anywhere.
                if (request.repeatType == Request.REPEATTYPE.ABORT) {
                    if (NetLog.enabled) {
                        NetLog.info("Request for cacheKey=%s is in flight, and repeat type is abort so just abort.", cacheKey);
                    }
                    return;
                }
                Queue<Request<?>> stagedRequests = waitingRequests.get(cacheKey);
                // The in-flight marker is null until the first duplicate arrives and creates the
                // list.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<>();
                }
				stagedRequests.add(request);
				waitingRequests.put(cacheKey, stagedRequests);
				if (NetLog.enabled) {
					NetLog.info("Request seq = %d for cacheKey=%s is in flight, putting on hold.", request.getSequence(), cacheKey);
				}
			} else {
				// Insert 'null' queue for this cacheKey, indicating there is now a request in flight.
				waitingRequests.put(cacheKey, null);
				cacheQueue.add(request);
			}
		}
	}

    /**
     * There are two ways to grow: below maxThreads with anything queued, or below coreThreadCount
     * and below the queued count. With maxThreads 4, 2 threads and 3 queued requests add one,
     * while 4 threads add none unless coreThreadCount exceeds 4. An empty networkQueue never adds
     * a thread.
     */
    public boolean shouldAddThread() {
        int threadNum = threadCount.intValue();
        int requNum = null == networkQueue ? 0 : networkQueue.size();
        final boolean needNetworkThread = (threadNum < maxThreads && requNum > 0) ?
                true :
                (threadNum < coreThreadCount && threadNum < requNum);
        if (NetLog.enabled) {
            if (needNetworkThread) {
                NetLog.debug("RequestQueue-> add new thread. curThreadNum:%s,requNum:%s", threadNum, requNum);
            } else {
                NetLog.debug("RequestQueue-> don't add new thread. curThreadNum:%s,requNum:%s", threadNum, requNum);
            }
        }
        return needNetworkThread;
    }


    /**
     * Cancels by tag prefix first, then drops duplicates staged behind the in-flight request.
     * After that, the next add() with this key goes to the cache queue again.
     */
    public void cancelByCacheKey(final String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        cancelByTag(new CancelTag(cacheKey));

        Queue<Request<?>> stagedRequests;
        synchronized (waitingRequests) {
            // The waitingRequests lock is released before allRequests is locked, so the two are
            // never held together here.
            stagedRequests = waitingRequests.remove(cacheKey);
        }
        if (stagedRequests != null) {
            NetLog.debug("cancal waiting request %d", stagedRequests.size());
            synchronized (allRequests) {
                for (Request<?> request : stagedRequests) {
                    allRequests.remove(request);
                }
            }
        } else {
            NetLog.debug("cancel waiting request null");
        }
    }

    /**
     * Only marks matching requests cancelled; they stay in allRequests. Each request's tag must be
     * non-null, since String.startsWith(null) throws.
     */
    public void cancelByTag(CancelTag cancelTag) {
        synchronized (allRequests) {
            Iterator<Request<?>> requestIterator = allRequests.iterator();
            while (requestIterator.hasNext()) {
                Request<?> request = requestIterator.next();
                // filter some request
                boolean shouldCancel = cancelTag.cacheKey.startsWith(request.getTag());
                if (NetLog.enabled) {
                    NetLog.debug("cancel All: apply result %s, tag %s", shouldCancel + "", request.getTag());
                }
                if (!shouldCancel) {
                    continue;
                }
                request.cancel();
            }
        }
    }

    /**
     * The thread is counted before it starts, so going from 2 to 3 names it "NetworkDispatcher#3".
     * It is listed before start() so it can find and remove itself when idle.
     */
    public void addNetworkDispatcher() {
        int threadCount1 = threadCount.incrementAndGet();
        NetworkDispatcher networkDispatcher = new NetworkDispatcher(this, networkQueue, httpStack, cache, delivery, threadCount1);
        networkDispatchers.add(networkDispatcher);
        if (threadCount.intValue() <= maxThreads) {
            networkDispatcher.core = true;
        }
        networkDispatcher.start();// network
        if (NetLog.enabled) {
            NetLog.debug("RequestQueue->current Thread num:%s", threadCount.intValue());
        }
    }

    /** Restart the Network dispatcher and Cache dispatchers. */
    public void restart() {
        // Stops every dispatcher and starts a fresh set on the same queues, so queued requests
        // survive. Each quit flag is set before interrupt because the interrupted thread checks it
        // only then.
        int i;
        if (cacheDispatcher != null) {
            cacheDispatcher.running = false;
            cacheDispatcher.interrupt();
        }

        if (pingbackDispatcher != null) {
            pingbackDispatcher.quit = true;
            pingbackDispatcher.interrupt();
        }
        for (i = 0; i < networkDispatchers.size(); i++) {
            if (networkDispatchers.get(i) != null) {
                NetworkDispatcher dispatcher = networkDispatchers.get(i);
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        // Stopped dispatchers decrement threadCount themselves as they exit, but the list is
        // emptied now.
        networkDispatchers.clear();
        if (threadPoolDispatcher != null) {
            threadPoolDispatcher.quit = true;
            threadPoolDispatcher.interrupt();
        }
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);
        cacheDispatcher.start();
        pingbackDispatcher = new PingbackDispatcher(pingbackQueue, httpStack, delivery);
        pingbackDispatcher.start();

        // Only one network dispatcher starts here; add() creates more as the queue grows.
        if (useThreadPool) {
            threadPoolDispatcher = new NetworkPoolDispatcher(networkQueue, httpStack, cache, delivery);
            threadPoolDispatcher.start();
        } else {
            addNetworkDispatcher();
        }
    }
}

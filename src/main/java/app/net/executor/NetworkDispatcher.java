/*
 * Runs a worker thread that takes requests from the shared network queue, performs each one
 * through the HTTP executor and hands the raw response to a parse executor, or parses it inline
 * when there is none. Parsing then validates the response, may write it to the disk cache and
 * posts the result through ResponseDelivery. Core dispatchers block on the queue; non-core ones
 * poll with a 20-second timeout and, when idle, remove themselves from the RequestQueue's
 * dispatcher list and decrement its shared thread count under a lock on the RequestQueue. Shutdown
 * works by setting quit and then interrupting the thread.
 */
package app.net.executor;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import http2.HttpResponse2;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.net.thread.ThreadPoolManager;
import app.im2.ImFeatureFlags;
import net.rentarex.Response2;
import net.milevio.StatsCallback;

/**
 * Provide a worker thread to handle network dispatch request in {@link RequestQueue#networkQueue}
 *
 */
public final class NetworkDispatcher extends Thread
{
    /**
     * The queue of net requests.
     */
    public final BlockingQueue<Request<?>> queue;
    /**
     * default poll network request time out, in seconds
     */
    public final int pollTimeout = 20;
    /**
     * The http stack for performing requests.
     */
    public final HttpRequestExecutor httpStack;
    /**
     * The cache for all responses.
     */
    public final Cache cache;
    /**
     * to deliver response data
     */
    public final ResponseDelivery delivery;
    /**
     * {@link RequestQueue}, use to remove from {@link RequestQueue#networkDispatchers}
     */
    public final RequestQueue requestQueue;
    /** 核心线程开关: a core dispatcher blocks on the queue and never dies when idle
     */
    public boolean core = false;
    /**
     * Parse executor taken from ThreadPoolManager at construction; when it is null, run parses on
     * the dispatcher thread itself.
     */
    public final Executor deliveryExecutor;

    /**
     * When quit set true, this {@link Thread} will stop.
     */
    public volatile boolean quit = false;

    public NetworkDispatcher(RequestQueue requestQueue, PriorityBlockingQueue<Request<?>> queue,
                             HttpRequestExecutor httpStack,
                             DiskBasedCache cache, ResponseDelivery delivery, int threadCount) {
        this.queue = queue;
        this.httpStack = httpStack;
        this.cache = cache;
        this.delivery = delivery;
        this.requestQueue = requestQueue;
        deliveryExecutor = ThreadPoolManager.Holder.INSTANCE
                .parseExecutor;
        // threadCount only labels the thread; RequestQueue passes the count it just incremented,
        // so its first dispatcher is NetworkDispatcher#1.
        setName("NetworkDispatcher#" + threadCount);
    }


    @Override
    public void run() {
        while (true) {
            // Reset each loop because the previous request may have changed the priority through
            // request.threadPriority, and the queue wait should not inherit it.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            // Taken before waiting on the queue, so the networkTimeMs attached to errors also
            // counts time spent blocked in take or poll.
            long startTimeMs = SystemClock.elapsedRealtime();
            Request<?> request;
            try {
                if (core) {
                    // Take a request from the queue.
                    request = queue.take();
                } else {
                    // A null result means the queue stayed empty for pollTimeout seconds and sends
                    // the thread to the idle check below.
                    request = queue.poll(pollTimeout, TimeUnit.SECONDS);
                }
                if (request != null) {
                    NetLog.info("take seq = %d", request.getSequence());
                    // Records how many requests are still queued behind this one, stored in the
                    // stats callback's response-code slot.
                    request.getStatsCallback().setResponseCode(queue.size());
                }
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (quit) {
                    // Reached only when restart set quit before interrupting; the decrement keeps
                    // shouldAddThread's count in line with live dispatchers.
                    requestQueue.threadCount.decrementAndGet();
                    return;
                }
                continue;
            }
            if (request == null) {
                // Idle: a non-core dispatcher dies when there are more threads than queued requests.
                final boolean canDie;
                // Holding the RequestQueue lock makes the reads and the self-removal one step, so
                // two idle dispatchers cannot both decide from the same count.
                synchronized (requestQueue) {
                    final int queueSize = null != requestQueue.networkQueue ? requestQueue.networkQueue.size() : 0;
                    int threadNum = requestQueue.threadCount.intValue();
                    if (NetLog.enabled) {
                        NetLog.debug("RequestQueue->requCount:%s,curThreadCount:%s,dispatch is core:%s",
                                "" + queueSize, "" + threadNum, String.valueOf(core));
                    }
                    // With queueRatio 1, three threads and one queued request give 3 > 1 and a
                    // non-core thread exits; two threads and two requests give 2 > 2, false, so it
                    // stays.
                    canDie = !core && threadNum * requestQueue.queueRatio > queueSize;
                    if (canDie) {
                        // may be null
                        List<NetworkDispatcher> dispatchers = requestQueue.networkDispatchers;
                        // The count drops only if this dispatcher was still listed; after restart
                        // has cleared the list, remove returns false and the count is untouched.
                        if (null != dispatchers && dispatchers.remove(this)) {
                            if (NetLog.enabled) {
                                NetLog.debug("RequestQueue->removeNetworkDispatcher success!");
                            }
                            requestQueue.threadCount.decrementAndGet();
                        }
                    }
                }
                if (canDie) {
                    if (NetLog.enabled) {
                        NetLog.debug("NetWorkDispatcher Can Die and Name is %s", getName());
                    }
                    return;
                } else {
                    if (NetLog.enabled) {
                        NetLog.debug("NetWorkDispatcher Can't Die and Name is %s", getName());
                    }
                    continue;
                }
            }
            HttpResponse2 networkResponse = null;
            try {
                // The request's own priority applies to the HTTP call and, with no parse executor,
                // to parsing too.
                android.os.Process.setThreadPriority(request.threadPriority);
                request.addMarker("network-queue-take");
                request.getStatsCallback().setConnectEndTime();
                if (request.canceled) {
                    request.finish("network-discard-cancelled");
                    continue;
                }

                // Tags sockets opened on this thread so Android traffic statistics attribute the
                // bytes to the request's tag.
                TrafficStats.setThreadStatsTag(request.trafficStatsTag);
                // Perform the network request.
                networkResponse = httpStack.performRequest(request);
                request.addMarker("network-http-complete");

                // Nothing more to do if a response was already delivered for this request.
                if (networkResponse.chunked && request.responseDelivered) {
                    // A chunked response for a request that already had a response delivered is
                    // only finished, so listeners are not called a second time.
                    request.finish("not-modified");
                    continue;
                }
                final Executor executor = deliveryExecutor;
                if (null != executor) {
                    // request and networkResponse are not effectively final, so final copies are
                    // needed for the anonymous Runnable to capture them.
                    final Request<?> requestCopy = request;
                    final HttpResponse2 responseCopy = networkResponse;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (NetLog.enabled) {
                                NetLog.debug("http parse in thread %s", Thread.currentThread().getName());
                            }
                            processResponse(requestCopy, responseCopy);
                        }
                    });
                } else {
                    processResponse(request, networkResponse);
                }
            } catch (HttpException httpException) {
                // An HttpException from the executor is posted unchanged apart from the elapsed
                // time.
                long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
                httpException.setNetworkTimeMs(networkTimeMs);
                delivery.postError(request, httpException);
            } catch (Exception e) {
                NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
                ImFeatureFlags.reportRequestError(request, networkResponse, e);
                // Any other failure is reported with the response received so far, null if
                // performRequest threw, and wrapped so delivery gets an HttpException here too.
                HttpException httpException = new HttpException(e);
                long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
                httpException.setNetworkTimeMs(networkTimeMs);
                delivery.postError(request, httpException);
            }
        }
    }


    /** process response to {@link Request} */
    public void processResponse(Request<?> request, HttpResponse2 networkResponse) {
        final StatsCallback callback = request.getStatsCallback();
        final ResponseDelivery delivery = this.delivery;
        try {
            callback.setCallStartTime();
            Response2<?> response = request.parseNetworkResponse(networkResponse);
            // The cache entry produced by parsing; null means there is nothing to store.
            Cache.Entry modified = response.listener;
            request.addMarker("network-parse-complete");
            callback.setCallEndTime();
            // A response that is unsuccessful, or whose body a set validator rejects, is never
            // cached and reaches the caller only as an error.
            if (!response.isSuccessful() || (null != request.validator &&
                    !request.validator.isValid(response.body))) {
                request.addMarker("network-cache-not-write, not success response");
                request.setErrorCode(80020201);
                delivery.postError(request, new HttpException(networkResponse, "is SuccessData false!"));
                return;
            }
            // Post the response back.
            if (request.shouldCache() && null != modified) {
                // The write needs shouldCache, an entry and a non-empty key; the cast holds
                // because the constructor accepts only a DiskBasedCache.
                if (!TextUtils.isEmpty(request.getCacheKey())) {
                    ((DiskBasedCache) cache).put(request.getCacheKey(), modified);
                    request.addMarker("network-cache-written");
                } else {
                    request.addMarker("network-cache key is null!");
                }
            } else {
                request.addMarker("network-cache-not-write, no-cache request");
            }
            // Set before posting so a later chunked response for this request is finished in run
            // instead of being delivered again.
            request.responseDelivered = true;

            delivery.postCachedResponse(request, response);
        } catch (Exception e) { // catch all exceptions to notify the caller
            // Failures in parsing, validation, caching or posting all end here; the wrapping
            // HttpException does not carry the network response.
            request.setErrorCode(80020201);
            NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
            ImFeatureFlags.reportRequestError(request, networkResponse, e);
            delivery.postError(request, new HttpException(e));
            return;
        }
    }
}

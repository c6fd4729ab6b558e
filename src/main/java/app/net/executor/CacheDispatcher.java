/*
 * Runs as its own thread that takes requests from the cache queue and looks each one up in the
 * disk cache. Each request is then either moved to the network queue or its cached entry is parsed
 * and posted through the delivery as a cached response. Parsing runs on the shared parse executor,
 * so this loop only does lookups and queue moves. The route depends on the request's cache mode,
 * whether the entry has expired, and whether a network is available. The loop ends when a blocking
 * take or put on this thread is interrupted, which clears running.
 */
package app.net.executor;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.velreren.net.NetLog;
import org.velreren.net.HttpManager;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.net.thread.ThreadPoolManager;

import app.im2.ImFeatureFlags;
import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import http2.HttpResponse2;
import net.rentarex.Response2;
import net.milevio.StatsCallback;
import netcache.CacheTimestamped;
import netcache.FromCacheAware;

public final class CacheDispatcher extends Thread {
    /**
     * take() blocks the dispatcher until a request arrives; the constructor supplies a
     * PriorityBlockingQueue, so requests come out in priority order.
     */
    public final BlockingQueue<Request<?>> cacheQueue;
    /**
     * Requests that need a network fetch are put here; this class only adds to it and never takes
     * from it.
     */
    public final BlockingQueue<Request<?>> networkQueue;
    public final Cache cache;
    /**
     * Every cached result and every cache-side error from this class goes out through
     * postCachedResponse.
     */
    public final ResponseDelivery delivery;
    /**
     * Cache-hit parsing is handed to this executor so a slow parse does not hold up the next cache
     * lookup.
     */
    public final Executor executor;

    /**
     * Volatile so the loop sees a change made on another thread; inside this class it is cleared
     * only when the thread is interrupted.
     */
    public volatile boolean running = true;

    public CacheDispatcher(PriorityBlockingQueue<Request<?>> blockingQueue, PriorityBlockingQueue<Request<?>> blockingQueue2, DiskBasedCache cache, ResponseDelivery responseDelivery) {
        this.cacheQueue = blockingQueue;
        this.networkQueue = blockingQueue2;
        this.cache = cache;
        this.delivery = responseDelivery;
        // Reading the field forces the shared pools to be initialized.
        LinkedBlockingQueue<?> taskQueue = ThreadPoolManager.requestQueue;
        this.executor = ThreadPoolManager.Holder.INSTANCE.parseExecutor;
        setPriority(10);
        setName("CacheDispatcher");
    }

    /**
     * With no cache entry, any mode other than ONLY_CACHE sends the request to the network.
     * ONLY_CACHE has nothing to serve, so an error response marked as cached is posted instead,
     * with error code 80020301, and the stats are marked as served from cache. The put may block,
     * and its InterruptedException reaches run(), which treats it as shutdown.
     */
    public final void handleCacheMiss(Request<?> request) throws InterruptedException {
        request.addMarker("cache-miss");
        if (request.cacheMode != Request.CACHE_MODE.ONLY_CACHE) {
            this.networkQueue.put(request);
            NetLog.log("cache miss, request network, seq = %d", request.getSequence());
            return;
        }
        Response2 errorResponse = Response2.error(new HttpException("only cache,but no cache!"), -1);
        NetLog.log("only cache but no cache, seq = %d", request.getSequence());
        errorResponse.cached = true;
        request.getStatsCallback().setServedFromCache();
        request.setErrorCode(80020301);
        this.delivery.postCachedResponse(request, errorResponse);
    }

 @Override
 public final void run() {
    // Scans the cache directory's headers (creating it when missing; unreadable files are dropped).
    this.cache.initialize();
    // Each pass handles exactly one request; an interrupted take or network-queue put ends the
    // loop after the current pass.
    while (this.running) {
        try {
            final Request<?> take = this.cacheQueue.take();
            take.addMarker("cache-queue-take");
            // Canceled requests are finished here without a cache lookup or any delivery.
            if (take.canceled) {
                take.finish("cache-discard-canceled");
            } else {
                String cacheKey = take.getCacheKey();
                final Cache.Entry cacheEntry = this.cache.get(cacheKey);
                if (cacheEntry == null) {
                    handleCacheMiss(take);
                } else {
                    // Read before branching because the expired path uses its context to check
                    // connectivity.
                    HttpManager networkManager = HttpManager.InstanceHolder.RequestTracer;
                    take.addMarker("cache-hit");
                    // Built once per hit and capturing take and cacheEntry. When parsing succeeds
                    // it posts the result. When parsing fails it sends the request to the network,
                    // or under ONLY_CACHE posts an error.
                    Runnable parseTask = new Runnable() {
                        @Override
                        public final void run() {
                            if (NetLog.enabled) {
                                NetLog.debug("http parse in thread %s", Thread.currentThread().getName());
                            }
                            ResponseDelivery responseDelivery = CacheDispatcher.this.delivery;
                            take.addMarker("cache-hit parse begin");
                            StatsCallback statistics = take.getStatsCallback();
                            HttpResponse2 httpResponse = null;
                            Response2 response;
                            try {
                                byte[] data = cacheEntry.data;
                                // Wrapping the cached bytes and headers as a status-200 response
                                // lets the request's own parseNetworkResponse handle cached data
                                // the same way as fresh data.
                                httpResponse = new HttpResponse2(200, data, cacheEntry.responseHeaders, false, -1L, null, null, null, null);
                                response = take.parseNetworkResponse(httpResponse);
                            } catch (Exception e) {
                                take.addMarker("cache-hit but parse with exception");
                                ImFeatureFlags.reportRequestError(take, httpResponse, e);
                                // This runs on an executor thread. If the network-queue put is
                                // interrupted, the request is finished and the dispatcher thread
                                // is interrupted, so its next blocking take throws and its loop
                                // stops.
                                if (take.cacheMode != Request.CACHE_MODE.ONLY_CACHE) {
                                    take.addMarker("cache-hit but parse exception, mode is not only_cache,so put into network queue!");
                                    try {
                                        CacheDispatcher.this.networkQueue.put(take);
                                    } catch (InterruptedException e2) {
                                        take.finish("cache-hit and parse exception, add to network queue interrupted");
                                        CacheDispatcher.this.interrupt();
                                    }
                                } else {
                                    take.addMarker("cache-hit but parse exception, mode is only_cache,so post error response!");
                                    // The error carries the wrapped cached response when it was
                                    // built, or null if building it failed.
                                    Response2 errorResponse = Response2.error(new HttpException(httpResponse, e), -1);
                                    take.setErrorCode(80020201);
                                    errorResponse.cached = true;
                                    statistics.setServedFromCache();
                                    responseDelivery.postCachedResponse(take, errorResponse);
                                }
                                return;
                            }
                            take.addMarker("cache-hit parsed success");
                            response.cached = true;
                            statistics.setServedFromCache();
                            // The entry's server date becomes the cache timestamp of bodies that
                            // accept one.
                            long timestamp = cacheEntry.serverDate;
                            Object result = response.body;
                            // FromCacheAware is only checked inside this branch, so a body that
                            // implements FromCacheAware but not CacheTimestamped is never flagged
                            // as coming from the cache.
                            if (result != null && result instanceof CacheTimestamped) {
                                if (NetLog.enabled) {
                                    NetLog.debug("Response setCacheTimestame:" + timestamp);
                                }
                                ((CacheTimestamped) result).setCacheTimestamp(timestamp);
                                if (result instanceof FromCacheAware) {
                                    ((FromCacheAware) result).setFromCache(true);
                                }
                            }
                            responseDelivery.postCachedResponse(take, response);
                        }
                    };
                    // Hit routing: a fresh entry is parsed; an expired entry under ONLY_CACHE is
                    // still parsed; any other expired entry goes to the network when one is
                    // available, else the stale entry is parsed as a fallback.
                    if (cacheEntry.isExpired()) {
                        if (take.cacheMode == Request.CACHE_MODE.ONLY_CACHE) {
                            if (NetLog.enabled) {
                                NetLog.debug("cache expired but only cache, try to parse response and deliver!");
                            }
                            take.addMarker("cache expired but only_cache, try to parse response and deliver!");
                            this.executor.execute(parseTask);
                        } else {
                            boolean hasNetwork;
                            try {
                                // Any failure while checking connectivity counts as no network, so
                                // the stale entry is served rather than queued for the network.
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager) networkManager.context.getSystemService("connectivity"))
                                        .getActiveNetworkInfo();
                                hasNetwork = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
                            } catch (Exception unused3) {
                                hasNetwork = false;
                            }
                            if (hasNetwork) {
                                take.addMarker("cache expired and has network and not only cache so no need to parse the cache data, just put into network queue!");
                                this.networkQueue.put(take);
                            } else {
                                take.addMarker("cache expired and not only cache, but no network!");
                                this.executor.execute(parseTask);
                            }
                        }
                    } else {
                        take.addMarker("cache-hit not expired");
                        this.executor.execute(parseTask);
                    }
                }
            }
        } catch (InterruptedException unused4) {
            this.running = false;
        }
    }
}
}

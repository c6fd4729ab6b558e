/*
 * Performs one request on a network thread pool thread. The parsing, validation, cache write and
 * delivery then run on the shared parse executor, or inline when that executor is null. A
 * cancelled request, or a chunked response for a request that already had a response delivered, is
 * finished without delivery. HTTP and other failures are posted to ResponseDelivery as
 * HttpException.
 */
package app.net.executor;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.Executor;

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

/** Runnable that performs a single request from {@link RequestQueue#networkQueue} on the network thread pool */
public final class NetworkPoolTask implements Runnable {

	public final Cache cache;
	public final HttpRequestExecutor httpStack;
	public final Request<?> request;
	public final ResponseDelivery delivery;
    /**
     * Taken from ThreadPoolManager in the constructor, so every task built later shares the same
     * parse executor.
     */
    public final Executor executor;

	public NetworkPoolTask(Request<?> request, HttpRequestExecutor httpStack, Cache cache, ResponseDelivery delivery) {
		this.request = request;
		this.httpStack = httpStack;
		this.cache = cache;
		this.delivery = delivery;
        executor = ThreadPoolManager.Holder.INSTANCE.parseExecutor;
	}

	@Override
	public void run() {
        final ResponseDelivery _delivery = this.delivery;
        final Request<?> request = this.request;
        // Taken when a pool thread starts this task, so networkTimeMs excludes time the request
        // spent waiting in the queues.
        long startTimeMs = SystemClock.elapsedRealtime();
        HttpResponse2 networkResponse = null;
        try {
			android.os.Process.setThreadPriority(request.threadPriority);
            request.getStatsCallback().setConnectEndTime();
            String name = Thread.currentThread().getName();
            // The pool thread's name goes into the request markers, which shows which worker ran
            // it.
            request.addMarker(name);
            NetLog.info("NetworkThreadPool start to run %s, seq = %s", name, request.getSequence());
            // A request cancelled while queued is finished without any network call.
            if (request.canceled) {
                request.finish("network-discard-cancelled");
                return;
            }
            
            TrafficStats.setThreadStatsTag(request.trafficStatsTag);

            // Perform the network request.
            networkResponse = httpStack.performRequest(request);
            request.addMarker("network-http-complete");

            // Nothing more to do if a response was already delivered for this request.
            if (networkResponse.chunked && request.responseDelivered) {
                // A chunked response for a request that was already delivered is finished here so
                // listeners are not called twice.
                request.finish("not-modified");
                return;
            }

            final Executor executor = this.executor;
            if (null != executor) {
                final Request<?> requestCopy = request;
                // networkResponse is reassigned in this method and is not effectively final, so it
                // is copied into a final local for the Runnable.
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
        } catch (SecurityException e) {
            if (NetLog.enabled) {
                e.printStackTrace();
            }
        } catch (HttpException httpException) {
            long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
            httpException.setNetworkTimeMs(networkTimeMs);
            _delivery.postError(request, httpException);
        } catch (Exception e) {
            NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
            ImFeatureFlags.reportRequestError(request, networkResponse, e);
            HttpException httpException = new HttpException(e);
            long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
            httpException.setNetworkTimeMs(networkTimeMs);
            _delivery.postError(request, httpException);
        }
	}

	/** process response to {@link Request} */
	public void processResponse(Request<?> request, HttpResponse2 networkResponse) {
		final StatsCallback callback = request.getStatsCallback();
        final ResponseDelivery delivery = this.delivery;
		try {
            callback.setCallStartTime();
			Response2<?> response = request.parseNetworkResponse(networkResponse);
			Cache.Entry modified = response.listener;
			request.addMarker("network-parse-complete");
			NetLog.info("parseHttpResponse seq = %d", request.getSequence());
            callback.setCallEndTime();
			// A response that is unsuccessful, or whose body a set validator rejects, is not
			// cached and goes to the caller only as an error.
			if (!response.isSuccessful() || (null != request.validator &&
					!request.validator.isValid(response.body))) {
				request.addMarker("network-cache-not-write, not success response");
				request.setErrorCode(80020201);
				delivery.postError(request, new HttpException(networkResponse, "is SuccessData false!"));
				return;
			}
			// Post the response back.
			if (request.shouldCache() && null != modified) {
				// The cast needs the cache passed in to be a DiskBasedCache, which
				// NetworkPoolDispatcher supplies.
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
			// rather than delivered again.
			request.responseDelivered = true;

			delivery.postCachedResponse(request, response);
		} catch (Exception e) { // catch all exceptions to notify the caller
			request.setErrorCode(80020201);
			NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
			ImFeatureFlags.reportRequestError(request, networkResponse, e);
			// Unlike the errors built in run, this HttpException also carries the network
			// response.
			delivery.postError(request, new HttpException(networkResponse, e));
		}
	}

}

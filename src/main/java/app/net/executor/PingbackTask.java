/*
 * Performs one pingback request on the pingback executor at background priority, then parses the
 * response on the same thread and posts it through ResponseDelivery. Unlike network requests,
 * pingback responses are neither validated nor cached, and every failure reaches delivery as an
 * HttpException.
 */
package app.net.executor;

import android.net.TrafficStats;
import android.os.SystemClock;

import http2.HttpResponse2;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import app.im2.ImFeatureFlags;
import net.rentarex.Response2;

/** Runnable that performs a single request from {@link RequestQueue#pingbackQueue} */
public final class PingbackTask implements Runnable {

	public final HttpRequestExecutor httpStack;
	public final Request<?> request;
	public final ResponseDelivery delivery;

	public PingbackTask(Request<?> request, HttpRequestExecutor httpStack, ResponseDelivery delivery) {
		this.request = request;
		this.httpStack = httpStack;
		this.delivery = delivery;
	}

	@Override
	public void run() {
        final ResponseDelivery _delivery = this.delivery;
        final Request<?> request = this.request;
        try {
            // Lowering the priority may throw a SecurityException; catching it lets the request
            // still run.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException e) {
            if (NetLog.enabled) {
                e.printStackTrace();
            }
        }
        // Timed from after the priority change, so networkTimeMs on errors covers the cancel
        // check, the HTTP call and parsing.
        long startTimeMs = SystemClock.elapsedRealtime();
        HttpResponse2 networkResponse = null;
        try {
            request.addMarker("pingback-queue-take");

            if (request.canceled) {
                // A cancelled pingback is finished without a network call.
                request.finish("pingback-discard-cancelled");
                return;
            }
            
            TrafficStats.setThreadStatsTag(request.trafficStatsTag);

            // Perform the network request.
            networkResponse = httpStack.performRequest(request);
            request.addMarker("pingback-http-complete");
            // Parsing runs inline here, with no parse executor and no chunked-response check.
            processResponse(request, networkResponse);
        } catch (HttpException httpException) {
            long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
            httpException.setNetworkTimeMs(networkTimeMs);
            // An HttpException from the executor is posted unchanged apart from the elapsed time.
            _delivery.postError(request, httpException);
        } catch (Exception e) {
            NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
            ImFeatureFlags.reportRequestError(request, networkResponse, e);
            // Other failures are reported with whatever response arrived, null if performRequest
            // threw, and wrapped as an HttpException.
            HttpException httpException = new HttpException(e);
            long networkTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
            httpException.setNetworkTimeMs(networkTimeMs);
            _delivery.postError(request, httpException);
        }
	}

	/** process response to {@link Request} */
	public void processResponse(Request<?> request, HttpResponse2 networkResponse) {
        final ResponseDelivery delivery = this.delivery;
        try {
            Response2<?> response = request.parseNetworkResponse(networkResponse);
            request.addMarker("pingback-parse-complete");
            // No success or validator check is made, so any parsed response is marked delivered
            // and posted.
            request.responseDelivered = true;
            delivery.postCachedResponse(request, response);
        } catch (Exception e) { // catch all exceptions to notify the caller
            NetLog.error("request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
			ImFeatureFlags.reportRequestError(request, networkResponse, e);
            // The error wraps the exception without the network response.
            delivery.postError(request, new HttpException(e));
        }
	}

}

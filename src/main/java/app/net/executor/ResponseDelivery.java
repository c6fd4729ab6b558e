/*
 * Routes a finished request's result, success or error, to the request's callback on the right
 * thread. deliverResult runs delivery inline when the request asks for work-thread callbacks, when
 * it has a live non-main looper, or when the response type is InputStream. Every other case is
 * posted through a HandlerExecutor to the handler's thread. ResponseDeliveryRunnable does the
 * delivery: it drops canceled requests, validates successful data, runs the global interceptors,
 * calls the callback in one of three styles, finishes the request and reports statistics.
 */
package app.net.executor;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;

import http2.HttpResponse2;
import net.callback.ResponseAwareListener;
import net.callback.ResponseDataListener;
import net.rentarex.Response2;
import com.android.volley.Cache;
import net.milevio.StatsCallback;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.HttpManager;
import org.velreren.net.exception.HttpException;

public final class ResponseDelivery {
    public final HandlerExecutor executor;

    public ResponseDelivery(Handler handler) {
        this.executor = new HandlerExecutor(handler);
    }

    public final void postError(Request<?> request, HttpException exception) {
        request.addMarker("post-error");

        // -1 means the exception carries no HTTP response.
        int statusCode = -1;
        HttpResponse2 httpResponse = exception.networkResponse;
        if (httpResponse != null) {
            statusCode = httpResponse.statusCode;
        }

        Response2 errorResponse = Response2.error(exception, statusCode);

        deliverResult(request, errorResponse);
    }

    public final void postCachedResponse(Request<?> request, Response2<?> cachedResponse) {
        // Marks the request so later handling can tell a cache hit from a network response.
        request.fromCache = true;
        request.addMarker("postResponse from cache:" + cachedResponse.cached);
        deliverResult(request, cachedResponse);
    }

    public final void deliverResult(Request request, Response2 response) {
        // Order matters: the work-thread flag wins over any looper, and a custom looper is checked
        // before the InputStream case.
        if (request.callBackOnWorkThread) {
            NetLog.e("deliverResult isCallBackOnWorkThread, seq = %d", Integer.valueOf(request.getSequence()));
            new ResponseDeliveryRunnable(request, response).run();
        } else if (request.callbackLooper != null
                && request.callbackLooper != Looper.getMainLooper()) {
            // A dead looper thread cannot run posted work, so the response is replaced by an error
            // with the same code and sent to the handler's thread instead.
            if (!request.callbackLooper.getThread().isAlive()) {
                NetLog.e("deliverResult seqThread dead, to UI thread, seq = %d", Integer.valueOf(request.getSequence()));
                Response2 errRes = Response2.error(new HttpException("request thread is dead and cannot deliver normal response to a dead thread"), response.code);
                request.setErrorCode(80020401);
                executor.execute(new ResponseDeliveryRunnable(request, errRes));
                return;
            }

            NetLog.e("deliverResult seqThread dead, seq = %d", Integer.valueOf(request.getSequence()));
            // Runs on the current thread rather than being posted to callbackLooper.
            new ResponseDeliveryRunnable(request, response).run();
        } else if (request.responseType == InputStream.class) {
            // InputStream responses are delivered on the current thread without a handler hop.
            new ResponseDeliveryRunnable(request, response).run();
        } else {
            NetLog.e("deliverResult to UI thread, seq = %d", Integer.valueOf(request.getSequence()));
            executor.execute(new ResponseDeliveryRunnable(request, response));
        }
    }

    @SuppressWarnings("unchecked")
    public final class ResponseDeliveryRunnable implements Runnable {
        public final Request request;
        public final Response2 response;

        public ResponseDeliveryRunnable(Request request, Response2 response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public final void run() {
            HttpException error = response.error;
            Object data = response.body;
            request.addMarker("run ResponseDeliveryRunnable");
            StatsCallback callStats = request.getStatsCallback();
            // The end time is stamped before the cancel check, so canceled requests record it too.
            callStats.setResponseEndTime();
            // A request canceled after its response arrived gets no callback, success or error,
            // and skips the statistics steps below.
            if (request.canceled) {
                request.finish("canceled-at-delivery");
                return;
            }
            if (response.isSuccessful()) {
                // A response can succeed at the HTTP level yet be rejected by the request's
                // validator. It then becomes a synthetic 200 error, so the error callback fires
                // instead.
                if (request.validator != null && !request.validator.isValid(data)) {
                    HttpException netErr = new HttpException(new HttpResponse2(HttpURLConnection.HTTP_OK, null,
                            Collections.EMPTY_MAP, false, -1L, null, null, null, null), "is SuccessData false!");
                    request.setErrorCode(80020201);
                    request.deliverError(netErr);
                    callStats.setException(netErr);
                } else {
                    //调度拦截器
                    ArrayList<RequestInterceptor> interceptors = HttpManager.InstanceHolder.RequestTracer.interceptors;
                    // Interceptors run once for each successful, validated delivery, before the
                    // callback.
                    if (interceptors != null) {
                        for (RequestInterceptor interceptor : interceptors) {
                            interceptor.intercept();
                        }
                    }
                    if (request.callback != null) {
                        // Exceptions thrown by callbacks are printed and swallowed, so finish and
                        // the statistics steps still run.
                        try {
                            if (request.callback instanceof ResponseAwareListener) {
                                ((ResponseAwareListener) request.callback).handleResponse(response);
                            } else if (request.callback instanceof ResponseDataListener) {
                                ResponseDataListener listener = (ResponseDataListener) request.callback;
                                try {
                                    Cache.Entry info = response.listener;
                                    // When the response has no cache entry, the listener gets
                                    // null as its second argument.
                                    listener.onData(data, info != null ? info.data : null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                request.callback.onResponse(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callStats.setFailureTime();
                }
            } else {
                // Keeps a code set earlier and assigns the default only when none has been set.
                if (request.errorCode == 0) {
                    //没有给默认值80010001
                    request.setErrorCode(80010001);
                }
                request.deliverError(error);
                callStats.setException(error);
            }
            // Reached on both the success and the error path.
            request.finish("done");
            callStats.onRequestSent();
            if (request.statsListener != null) {
                request.statsListener.accept(request.getStatistics());
            }
        }
    }
}

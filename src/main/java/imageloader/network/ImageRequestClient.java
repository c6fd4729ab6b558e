/*
 * Runs ImageRequest2 objects on background threads and sends each one through the configured
 * interceptors and then a final CallInterceptor, which executes it. submit uses a pool without a
 * queue and turns to a lazily created one-thread queueing pool when that pool is full. runRequest
 * builds the chain and reports the outcome to the request's listener. Settings come from Builder
 * and are fixed at construction, except fallbackExecutor.
 */
package imageloader.network;

import app.imagepipeline.NamedThreadFactory;

import com.facebook.common.logging.FLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import network.ResponseListener;

import net.rentarex.Response2;

import org.velreren.net.exception.HttpException;

/**
 * ImageRequestClient provides a interface of interceptors.
 */
public final class ImageRequestClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final int retryCount;
    public final HashMap defaultHeaders;
    /**
     * Null when Builder.addInterceptor was never called.
     */
    public final ArrayList interceptors;
    public final boolean logEnabled;
    public final boolean debugEnabled;
    public final ThreadPoolExecutor executor;
    public ThreadPoolExecutor fallbackExecutor;

    public ImageRequestClient(ImageRequestClient.Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        this.defaultHeaders = builder.defaultHeaders;
        this.interceptors = builder.interceptors;
        this.debugEnabled = builder.debugEnabled;
        int maxThreads = builder.maxThreads;
        this.logEnabled = builder.logEnabled;
        // A non-positive thread limit means an unbounded pool.
        if (maxThreads < 1) {
            maxThreads = Integer.MAX_VALUE;
        }

        if (maxThreads < 0) {
            maxThreads = 1;
        }

        // With core size 0 and a SynchronousQueue, each task needs a free or new thread, and idle
        // threads end after 60 seconds. With maxThreads 4, a fifth concurrent submit throws
        // RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(0, maxThreads, 60L
                , TimeUnit.SECONDS, new SynchronousQueue(),
                new NamedThreadFactory(0,
                        "imgloader"));
    }

    public final void submit(ImageRequest2 request) {
        if (this.executor != null) {
            try {
                this.executor.execute(new Runnable() {
                    public final void run() {
                        ImageRequestClient.runRequest(ImageRequestClient.this, request);
                    }
                });
            } catch (RejectedExecutionException rejectedExecutionException) {
                FLog.e("ImageHttpClient", "submit imageHttpRequst error msg is " +
                        rejectedExecutionException.getMessage());
                // When the main pool rejects work, queue it on a single-thread fallback pool.
                if (this.fallbackExecutor == null) {
                    // Created on the first rejection and kept afterwards. Its unbounded
                    // LinkedBlockingDeque queues overflow requests behind a single thread, so they
                    // run one at a time.
                    this.fallbackExecutor = new ThreadPoolExecutor(0, 1, 60L
                            , TimeUnit.SECONDS, new LinkedBlockingDeque(),
                            new NamedThreadFactory(0
                                    , "imgloader"));
                }

                // An exception thrown here is not caught by the next catch clause, because catch
                // clauses do not cover each other, so it reaches the caller of submit.
                this.fallbackExecutor.execute(new Runnable() {
                    public final void run(){
                        ImageRequestClient.runRequest(ImageRequestClient.this, request);
                    }
                });
            } catch (Exception exception) {
                // Any other failure to schedule reaches the listener as an HttpException with the
                // original message.
                ResponseListener listener = request.callback;
                if (listener != null) {
                    listener.onErrorResponse(new HttpException(exception.getMessage()));
                }
            }
        }

    }

    public static void runRequest(ImageRequestClient client, ImageRequest2 request) {
        ResponseListener listener = request.callback;
        Response2 response;
        try {
            // A fresh list for each request leaves the client's list unchanged. The terminal
            // interceptor goes last, and the chain starts at index 0 with the original request.
            ArrayList chain = new ArrayList();
            chain.addAll(client.interceptors);
            chain.add(client.terminalInterceptor);
            InterceptorChain interceptorChain = new InterceptorChain(chain, 0, request);
            response = interceptorChain.proceed(request);
            if (response.isSuccessful()) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            } else if (listener != null) {
                listener.onErrorResponse(response.error);
            }
        } catch (Exception e) {
            // Any thrown exception, including one from listener.onResponse, becomes an
            // HttpException prefixed with "request fail:" that keeps the original stack trace.
            if (listener != null) {
                HttpException error = new HttpException("request fail:" + e.getMessage());
                error.setStackTrace(e.getStackTrace());
                listener.onErrorResponse(error);
            }
        }
    }

    /**
     * Like the other field initializers, this runs before the constructor body, so it exists for
     * every request.
     */
    public final ImageRequestClient.CallInterceptor terminalInterceptor = new CallInterceptor();


    public static final class Builder {
        public int connectTimeout;
        public int readTimeout;
        public int retryCount;
        public int maxThreads;
        public final HashMap defaultHeaders = new HashMap();
        public ArrayList interceptors = null;
        public boolean debugEnabled = false;
        public boolean logEnabled = false;

        public final void addInterceptor(Interceptor2 interceptor) {
            if (this.interceptors == null) {
                this.interceptors = new ArrayList();
            }

            this.interceptors.add(interceptor);
        }
    }

    public final class CallInterceptor implements Interceptor2 {

        /**
         * Does not call proceed, so it ends the chain by executing whatever request the chain
         * currently holds.
         */
        @Override
        public final Response2 intercept(InterceptorChain chain) throws IOException {
            return chain.request.execute();
        }
    }

}

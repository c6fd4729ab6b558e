/*
 * OkHttp image fetcher that retries a request after SSL failures, first through a client rebuilt
 * with the configured socket factory and then over plain HTTP. fetchWithRequest wraps the caller's
 * callback in a RetryingCallback and tags the request with it. The base fetcher creates calls
 * through CallRouter, which reads that tag back and lets newCall choose a client and URL from the
 * callback's flags. The retry state therefore travels with each request, not with the fetcher.
 */
package app.image.loader;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SslFallbackOkHttpFetcher extends OkHttpNetworkFetcher {

    public SSLSocketFactory sslSocketFactory;
    public OkHttpClient fallbackClient;
    public OkHttpClient client;

    public final CallRouter callRouter;

    public SslFallbackOkHttpFetcher(Call.Factory cf, Executor cancellationExecutor) {
        // The router is created before super so the base fetcher receives it as its call factory;
        // its back-reference to this fetcher is filled in afterwards.
        this(new CallRouter(cf), cancellationExecutor);
    }

    private SslFallbackOkHttpFetcher(CallRouter callRouter, Executor cancellationExecutor) {
        super(callRouter, cancellationExecutor);
        // The router's newCall forwards to this fetcher, so the back-reference must be set before
        // any call is created.
        callRouter.fetcher = this;
        this.callRouter = callRouter;
    }

    /**
     * The call factory handed to the base fetcher: it reads the retrying callback that
     * fetchWithRequest tags onto each request and lets newCall pick the client for it.
     */
    public static final class CallRouter implements Call.Factory {
        public final Call.Factory delegate;
        public SslFallbackOkHttpFetcher fetcher;

        public CallRouter(Call.Factory delegate) {
            this.delegate = delegate;
        }

        @Override
        public Call newCall(Request request) {
            // A request without the tag yields null here, which newCall treats like a first
            // attempt and sends through the delegate unchanged.
            return fetcher.newCall(request.tag(RetryingCallback.class), request);
        }
    }

    @Override
    public final void fetchWithRequest(final OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState,
                                       final NetworkFetcher.Callback callback, Request request) {
        RetryingCallback retryingCallback;

        // A callback that is already a RetryingCallback marks a retry. It is re-tagged onto the
        // request as is, keeping its flags instead of getting a fresh wrapper.
        if (callback instanceof RetryingCallback) {
            super.fetchWithRequest(fetchState, callback, request.newBuilder().tag(RetryingCallback.class, (RetryingCallback) callback).build());
            return;
        }

        retryingCallback = new RetryingCallback(fetchState, callback, request);
        super.fetchWithRequest(fetchState, retryingCallback, request.newBuilder().tag(RetryingCallback.class, retryingCallback).build());
    }

    public final Call newCall(NetworkFetcher.Callback callback, Request request) {

        if (callback instanceof RetryingCallback) {
            RetryingCallback retryingCallback = (RetryingCallback) callback;
            // Second attempt: the client is rebuilt with the configured socket factory and cached
            // in fallbackClient for later retries.
            if (retryingCallback.sslRetried) {
                OkHttpClient sslClient = this.fallbackClient;
                if (sslClient == null) {
                    synchronized (this) {
                        sslClient = this.client.newBuilder()
                                .sslSocketFactory(this.sslSocketFactory)
                                .build();
                        this.fallbackClient = sslClient;
                    }
                }
                return sslClient.newCall(request);
            }

            // Third attempt: an https URL keeps its host and path but switches to the http scheme
            // and gains a fallbackToHttp header, then goes through the original factory.
            if (retryingCallback.httpFallback) {
                HttpUrl httpUrl = request.url().newBuilder().scheme("http").build();

                request = request.newBuilder()
                        .url(httpUrl)
                        .addHeader("fallbackToHttp", "true")
                        .build();

                return callRouter.delegate.newCall(request);
            }
        }

        return callRouter.delegate.newCall(request);
    }

    /**
     * On an SSL failure, retries first with the configured socket factory and then over plain HTTP.
     */
    public final class RetryingCallback implements NetworkFetcher.Callback {

        public final NetworkFetcher.Callback delegate;
        /**
         * The untagged request from the first attempt; each retry resubmits it and
         * fetchWithRequest tags it again.
         */
        public final Request request;
        public final OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchContext;
        /**
         * Volatile because onFailure sets these flags and newCall reads them when the retry's call
         * is created.
         */
        public volatile boolean sslRetried = false;
        public volatile boolean httpFallback = false;


        public RetryingCallback(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState,
                                NetworkFetcher.Callback callback, Request request) {
            this.fetchContext = fetchState;
            this.delegate = callback;
            this.request = request;
        }

        @Override
        public final void onCancellation() {
            // With a null delegate, cancellations, responses and final failures are dropped.
            if (this.delegate != null) {
                this.delegate.onCancellation();
            }
        }

        @Override
        public final void onResponse(InputStream responseData, int responseContentLength) throws IOException {
            if (this.delegate != null) {
                this.delegate.onResponse(responseData, responseContentLength);
            }
        }

        @Override
        public final void onFailure(Throwable throwable) {
            // Only SSLException triggers a retry. The first one sets sslRetried and retries with
            // the SSL client. The second clears sslRetried, sets httpFallback and retries over
            // HTTP. A third finds httpFallback set with sslRetried false, so neither branch fires
            // and the failure reaches the delegate.
            boolean needRetry = false;

            if (throwable != null) {
                if (throwable instanceof SSLException) {
                    if (!sslRetried && !httpFallback) {
                        sslRetried = true;
                        needRetry = true;
                    } else if (sslRetried && !httpFallback) {
                        sslRetried = false;
                        httpFallback = true;
                        needRetry = true;
                    }


                    if (needRetry) {
                        SslFallbackOkHttpFetcher.this.fetchWithRequest(fetchContext, this, request);
                        return;
                    }

                }
            }
            if (this.delegate != null) {
                this.delegate.onFailure(throwable);
            }
        }
    }
}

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

    public SslFallbackOkHttpFetcher(Call.Factory cf, Executor cancellationExecutor) {
        super(cf, cancellationExecutor);
    }

    @Override
    public final void fetchWithRequest(final OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState,
                                       final NetworkFetcher.Callback callback, Request request) {
        RetryingCallback retryingCallback;

        if (callback instanceof RetryingCallback) {
            super.fetchWithRequest(fetchState, callback, request);
            return;
        }

        retryingCallback = new RetryingCallback(fetchState, callback, request);
        super.fetchWithRequest(fetchState, retryingCallback, request);
    }

    @Override
    public final Call newCall(NetworkFetcher.Callback callback, Request request) {

        if (callback instanceof RetryingCallback) {
            RetryingCallback retryingCallback = (RetryingCallback) callback;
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

            if (retryingCallback.httpFallback) {
                HttpUrl httpUrl = request.url().newBuilder().scheme("http").build();

                request = request.newBuilder()
                        .url(httpUrl)
                        .addHeader("fallbackToHttp", "true")
                        .build();

                return super.newCall(callback, request);
            }
        }

        return super.newCall(callback, request);
    }

    /**
     * On an SSL failure, retries first with the configured socket factory and then over plain HTTP.
     */
    public final class RetryingCallback implements NetworkFetcher.Callback {

        public final NetworkFetcher.Callback delegate;
        public final Request request;
        public final OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchContext;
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

/*
 * Builds the single OkHttpClient for image downloads from the loader config and caches it in
 * sharedClient, so a config passed on later calls is ignored. It first applies the config to
 * InterceptorHandler. Then it installs event listener factories, timeouts and a chain of
 * interceptors; one of these sends every request through InterceptorHandler.prepareRequest to
 * rewrite its URL and headers. It also gives InterceptorHandler a refresh listener that probes the
 * fp host using this same client.
 */
package org.velreren.basecore.imageloader;

import app.init.ImageLoaderConfigProvider;
import app.net2.Ipv6Dns;
import app.network.events.MultiEventListenerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClientFactory {
    public static OkHttpClient sharedClient = null;
    public static ImageLoaderConfigProvider eventCallback;

    /**
     * Create OkHttpClient
     *
     * @param config loader config
     * @return OkHttpClient
     */
    public static OkHttpClient buildClient(ImageLoaderConfig config) {
        if (sharedClient != null) {
            return sharedClient;
        }
        // Kept static so the anonymous interceptor below can reach the hook on every request.
        eventCallback = config.httpClientFactory;
        InterceptorHandler handler = InterceptorHandler.INSTANCE;
        handler.applyConfig(config);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Ipv6Dns requestListener = config.requestListener;
        if (requestListener != null) {
            builder.dns(requestListener);
        }

        // config.ipv6ConnectTimeout (a vendor OkHttp tuning) is not applied: served OkHttp has no such setting.
        MultiEventListenerFactory factory = new MultiEventListenerFactory();
        ArrayList<EventListener.Factory> factories = new ArrayList<>();

        factory.factories = factories;
        // The metrics listener is always present. The config's own listener is added second, and
        // only when it is set.
        factories.add(new MetricsEventListenerFactory());
        if (config.decodeListener != null) {
            factories.add(new ConfiguredEventListenerFactory(config));
        }

        builder.eventListenerFactory(factory);

        builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order they are added. So HeicFallbackInterceptor and
        // the retry interceptors receive the request before the rewriting interceptor below
        // changes its URL, and FpFailRetryInterceptor receives the rewritten one.
        builder.addInterceptor(new HeicFallbackInterceptor());

        int maxRetry = config.maxRetry;
        // Only a value from 1 to 3 installs a retry interceptor. A value of 0, a negative value or
        // 4 and above installs none; for example, maxRetry 5 means no retry interceptor.
        if (maxRetry > 0 && maxRetry <= 3) {
            RetryInterceptor retryInterceptor = new RetryInterceptor();
            retryInterceptor.maxRetries = maxRetry;
            builder.addInterceptor(retryInterceptor);
        }

        if (config.enable404Retry) {
            builder.addInterceptor(new FrescoImageFailRetryInterceptor());
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                Request.Builder reqBuilder = request.newBuilder();
                InterceptorHandler.RequestHeaders headerInfo = new RequestHeadersAdapter(reqBuilder, request);

                HttpUrl realUrl = InterceptorHandler.INSTANCE.prepareRequest(eventCallback, url, headerInfo);

                reqBuilder.url(realUrl);
                try {
                    return chain.proceed(reqBuilder.build());
                } catch (RuntimeException e) {
                    throw new IOException(e);
                }
            }
        });
        builder.addInterceptor(new FpFailRetryInterceptor());

        sharedClient = builder.build();

        sharedClient.dispatcher().setMaxRequests(config.maxNetRequests);

        // Read after applyConfig above has set the flag.
        if (InterceptorHandler.imageOptimizeEnabled) {
            sharedClient.dispatcher().setMaxRequestsPerHost(32);
        }

        // Set after applyConfig, so the probe that applyConfig runs at once finds no listener, and
        // the first real probe comes from the delayed runnable. The probe goes through this
        // client, and rewriteUrl passes the probe URL through unchanged.
        handler.refreshListener = new InterceptorHandler.RefreshListener() {
            @Override
            public void onRefresh(InterceptorHandler.RefreshEvent event) {
                if (sharedClient != null) {
                    Request request = new Request.Builder().url(
                            "https://fp.imagecdn.example/favicon.ico").build();
                    sharedClient.newCall(request).enqueue(new ProbeCallback());
                }
            }
        };

        return sharedClient;
    }

}

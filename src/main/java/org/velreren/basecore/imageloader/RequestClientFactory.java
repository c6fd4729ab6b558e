/*
 * Turns an ImageLoaderConfig into an ImageRequestClient. After handing the config to
 * InterceptorHandler, it copies the timeouts, retry count, thread count and debug switch into a
 * builder, then adds fallback interceptors.
 */
package org.velreren.basecore.imageloader;

import image.retry.AvifFallbackInterceptor;
import image.retry.FpHostFallbackInterceptor;
import image.retry.HeicFallbackInterceptor;
import image.retry.NotFound404Interceptor;
import imageloader.network.ImageRequestClient;

/**
 * Builds the image request client that the fresco pipeline fetches through when the config asks
 * for the in-house network library (requestNetEnable) instead of OkHttp.
 */
public final class RequestClientFactory {

    public static ImageRequestClient create(ImageLoaderConfig config) {
        InterceptorHandler.INSTANCE.applyConfig(config);
        ImageRequestClient.Builder builder = new ImageRequestClient.Builder();
        builder.connectTimeout = config.connectTimeout;
        builder.readTimeout = config.readTimeout;
        builder.retryCount = config.maxRetry;
        builder.maxThreads = config.maxNetRequests;
        builder.debugEnabled = config.debug;
        // Both debug and log output follow the single config.debug flag.
        builder.logEnabled = config.debug;
        // The HEIC fallback is added for every config. The AVIF, FP-host and 404 interceptors are
        // added only when their flags are set, and all are added in this order.
        builder.addInterceptor(new HeicFallbackInterceptor());
        if (config.avifDecoderEnable) {
            builder.addInterceptor(new AvifFallbackInterceptor());
        }
        if (config.fpDomainOpen) {
            builder.addInterceptor(new FpHostFallbackInterceptor());
        }
        if (config.enable404Retry) {
            builder.addInterceptor(new NotFound404Interceptor());
        }
        return new ImageRequestClient(builder);
    }
}

/*
 * Loader variant that fetches images through OkHttp; init builds an instance and runs initFresco2
 * with the same client. When the loader config carries an SSL socket factory,
 * SslFallbackOkHttpFetcher is used so SSL failures are retried. Otherwise the stock
 * OkHttpNetworkFetcher is returned.
 */
package app.image.loader;

import android.content.Context;

import com.facebook.imagepipeline.producers.NetworkFetcher;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.ImageLoaderConfig;

public final class OkHttpFetcherFactory extends FrescoImageLoader {
    public static synchronized void init(Context context, OkHttpClient client, ImageLoaderConfig imageLoaderConfig) {
        new OkHttpFetcherFactory(client).initFresco2(context, client, imageLoaderConfig);
    }

    public OkHttpFetcherFactory(Object client) {
        super(client);
    }

    @Override
    public final NetworkFetcher createNetworkFetcher(Object clientObject) {
        OkHttpClient okHttpClient = (OkHttpClient) clientObject;
        SSLSocketFactory sslSocketFactory = config.sslSocketFactory;
        if (sslSocketFactory != null) {
            // Cancellation work runs on the client's own dispatcher executor. The fallback client
            // starts null and is built on the first SSL retry.
            SslFallbackOkHttpFetcher fetcher = new SslFallbackOkHttpFetcher(okHttpClient,
                    okHttpClient.dispatcher().executorService());
            fetcher.sslSocketFactory = sslSocketFactory;
            fetcher.client = okHttpClient;
            fetcher.fallbackClient = null;
            return fetcher;
        }
        return new OkHttpNetworkFetcher(okHttpClient);
    }
}

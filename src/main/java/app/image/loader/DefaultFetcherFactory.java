/*
 * Loader variant whose network fetcher is an ImageNetworkFetcher bound to the client object passed
 * in.
 */
package app.image.loader;

import com.facebook.imagepipeline.producers.NetworkFetcher;

import imageloader.network.ImageRequestClient;
import imageloader.network.ImageNetworkFetcher;

public final class DefaultFetcherFactory extends FrescoImageLoader {
    public static final int DEFAULT_FLAG = 0;

    public DefaultFetcherFactory(Object client) {
        super(client);
    }

    @Override
    public final NetworkFetcher createNetworkFetcher(Object clientObject) {
        // The client object must be an ImageRequestClient; any other type throws
        // ClassCastException here.
        ImageRequestClient imageRequestClient = (ImageRequestClient) clientObject;
        ImageNetworkFetcher fetcher = new ImageNetworkFetcher();
        fetcher.imageClient = imageRequestClient;
        return fetcher;
    }
}

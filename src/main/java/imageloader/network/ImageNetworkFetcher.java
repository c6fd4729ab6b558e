/*
 * Connects the image pipeline's network step to ImageRequestClient. fetch turns a
 * RequestFetchState into an ImageRequest2 and submits it to run in the background. The URL string
 * is the key for the FrescoJalreVik pingback entry, and the same string is given to TimingCallback
 * and ResponseHandler, so their updates land on the entry that fetch created. notifyFailure is the
 * shared error path.
 */
package imageloader.network;

import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import app.dalnevia.CallTimings;

import image.pingback.FrescoJalreVik;

import java.util.concurrent.ConcurrentHashMap;

public final class ImageNetworkFetcher extends BaseNetworkFetcher {
    /**
     * Must be assigned before fetch runs, because fetch reads its default headers and submits
     * through it.
     */
    public ImageRequestClient imageClient;


    public static void notifyFailure(ImageNetworkFetcher fetcher, Exception exception, NetworkFetcher.Callback callback, String requestKey) {
        if (exception != null) {
            callback.onFailure(exception);
        }
        FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(requestKey);
        // Replaces any timing record, including one TimingCallback already stored, with an empty
        // CallTimings and marks the image as coming from the network.
        if (info != null) {
            info.requestRecord = new CallTimings();
            info.fromNetwork = true;
            info.fromDisk = false;
            info.fromMemory = false;
            info.fromMemoryAlt = false;
        }
    }


    @Override
    public final FetchState createFetchState(Consumer consumer, ProducerContext context) {
        return new ImageNetworkFetcher.RequestFetchState(consumer, context);
    }

    @Override
    public final void fetch(FetchState fetchState, final NetworkFetcher.Callback callback) {
        // The cast relies on fetchState having come from createFetchState.
        String url = ((ImageNetworkFetcher.RequestFetchState) fetchState).getUri().toString();
        final long now = System.currentTimeMillis();
        if (url != null) {
            FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getOrCreateInfo(url);
            info.fetchStart = now;
        } else {
            ConcurrentHashMap infos = FrescoJalreVik.pingbackInfos;
        }

        ImageRequestClient client = imageClient;
        ImageRequest2.Builder builder = new ImageRequest2.Builder();
        // The client's header map is assigned by reference, so every request built here shares one
        // map instance.
        builder.headers = client.defaultHeaders;
        builder.setUrl(url);
        builder.tag = "imageloader";
        builder.client = client;
        builder.listener = new TimingCallback(url);
        builder.callback = new ResponseHandler(this, callback, url);
        // Returns once the request is scheduled, and the outcome reaches the pipeline callback
        // later through ResponseHandler.
        client.submit(builder.build());
    }

    public static final class RequestFetchState extends FetchState {
        /**
         * Always ends in a NullPointerException from throw null, so instances come only from the
         * two-argument constructor.
         */
        public RequestFetchState() {
            super(null, null);
            throw null;
        }

        public RequestFetchState(Consumer consumer, ProducerContext context) {
            super(consumer, context);
        }
    }

}

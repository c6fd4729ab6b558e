/*
 * Turns ImageRequestClient's listener calls into image pipeline callback calls for one fetch,
 * identified by the URL string held in requestKey. A successful body goes to the pipeline as a
 * stream. Each failure path goes through ImageNetworkFetcher.notifyFailure, so the pingback entry
 * is updated as well.
 */
package imageloader.network;

import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;

import network.ResponseListener;

import net.rentarex.Response2;

import org.velreren.net.exception.HttpException;

public final class ResponseHandler implements ResponseListener {
    public final NetworkFetcher.Callback callback;
    public final ImageNetworkFetcher fetcher;
    public final String requestKey;
    public ResponseHandler(ImageNetworkFetcher fetcher,
                        NetworkFetcher.Callback callback, String requestKey) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    @Override
    public final void onErrorResponse(HttpException error) {
        ImageNetworkFetcher.notifyFailure(fetcher, error, callback, requestKey);
    }

    @Override
    public final void onResponse(Object result) {
        Response2 response = (Response2) result;
        String key = requestKey;
        ImageNetworkFetcher owner = fetcher;
        NetworkFetcher.Callback fetchCallback = callback;

        try {
            if (response == null) {
                ImageNetworkFetcher.notifyFailure(owner, new HttpException("response is null"), fetchCallback, key);
            } else if (response.isSuccessful()) {
                Object body = response.body;
                if (body != null) {
                    // The finally block closes this stream as soon as the call returns, so the
                    // pipeline callback must read it first. A successful response with a null body
                    // produces no callback call.
                    fetchCallback.onResponse((InputStream) body, (int) response.timestamp);
                }
            }

            if (response != null && !response.isSuccessful()) {
                HttpException error = response.error;
                if (error != null) {
                    ImageNetworkFetcher.notifyFailure(owner, error, fetchCallback, key);
                } else {
                    // Without an error object the status code is reported. For example, code 404
                    // gives "Unexpected HTTP code 404".
                    ImageNetworkFetcher.notifyFailure(owner
                            , new IOException("Unexpected HTTP code " + response.code), fetchCallback, key);
                }
            }
        } catch (IOException e) {
            ImageNetworkFetcher.notifyFailure(owner, e, fetchCallback, key);
            e.printStackTrace();
        } finally {
            try {
                if (response != null && response.body != null) {
                    ((InputStream) response.body).close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

}

/*
 * Holds one image download's URL, headers, tag, owning client and listeners, built through
 * Builder. CallInterceptor calls execute at the end of ImageRequestClient's interceptor chain.
 * execute copies these fields into a Request.RequestBuilder and adds the client's timeout, retry
 * and debug settings.
 */
package imageloader.network;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import network.ResponseListener;

import net.rentarex.Response2;

import okhttp3.HttpUrl;

import org.velreren.net.Request;

public final class ImageRequest2 {
    public HttpUrl url;
    public ImageRequestClient client;
    public HashMap headers;
    public String tag;
    public ResponseListener callback;
    public TimingCallback listener;

    /**
     * Returns a builder holding the fields of this request.
     */
    public final Builder toBuilder(){
        Builder builder = new Builder();
        builder.url = url;
        // The headers map is copied by reference, so changes made through the builder also reach
        // this request.
        builder.headers = headers;
        builder.tag = tag;
        builder.client = client;
        builder.listener = listener;
        builder.callback = callback;
        return builder;
    }

    public static final class Builder {
        public HttpUrl url;
        public ImageRequestClient client;
        public HashMap headers;
        public String tag;
        public ResponseListener callback;
        public TimingCallback listener = null;

        public Builder(){
        }

        /**
         * Copies field references into a new request, so later changes to builder fields do not
         * affect requests already built, though the headers map stays shared.
         */
        public final ImageRequest2 build() {
            ImageRequest2 imageRequest = new ImageRequest2();
            imageRequest.url = url;
            imageRequest.headers = headers;
            imageRequest.tag = tag;
            imageRequest.client = client;
            imageRequest.listener = listener;
            imageRequest.callback = callback;
            return imageRequest;
        }

        /**
         * Throws NullPointerException for null and IllegalArgumentException when HttpUrl.parse
         * rejects the string, and url keeps its previous value on either failure.
         */
        public final void setUrl(String urlString) {
            if (urlString == null) {
                throw new NullPointerException("url == null");
            } else {
                // Web socket schemes are mapped to their HTTP equivalents.
                if (urlString.regionMatches(true, 0, "ws:", 0, 3)) {
                    urlString = "http:" + urlString.substring(3);
                } else if (urlString.regionMatches(true, 0, "wss:", 0, 4)) {
                    urlString = "https:" + urlString.substring(4);
                }

                HttpUrl parsed = HttpUrl.parse(urlString);
                if (parsed == null) {
                    throw new IllegalArgumentException("unexpected url: " + urlString);
                }
                this.url = parsed;
            }
        }
    }

    public final Response2 execute() {
        String tagValue = tag;
        HttpUrl httpUrl = url;
        HashMap headers = this.headers;
        Request.RequestBuilder<InputStream> requestBuilder = null;
        final ImageRequestClient imageRequestClient = client;
        if (imageRequestClient != null && httpUrl != null) {
            requestBuilder = new Request.RequestBuilder<>();
            requestBuilder.url(httpUrl.toString());
            requestBuilder.debug = imageRequestClient.debugEnabled;
            if (headers != null && headers.size() > 0) {
                // Each value is cast to String, so every header value in the map must be a String.
                for (String str : (Set<String>) headers.keySet()) {
                    requestBuilder.addHeader(str, (String) headers.get(str));
                }
            }
            // A null or empty tag leaves the builder's own tag in place.
            if (!TextUtils.isEmpty(tagValue)) {
                requestBuilder.tag = tagValue;
            }
            // Timeouts and retry counts of zero or less are not passed on, which leaves the
            // builder's own values.
            int readTimeout = imageRequestClient.readTimeout;
            if (readTimeout > 0 && readTimeout > 0) {
                requestBuilder.readTimeout = readTimeout;
            }
            int connectTimeout = imageRequestClient.connectTimeout;
            if (connectTimeout > 0) {
                requestBuilder.connectTimeout(connectTimeout);
            }
            int retryCount = imageRequestClient.retryCount;
            if (retryCount > 0 && retryCount > 0) {
                requestBuilder.retryCount = retryCount;
            }
            TimingCallback timingCallback = listener;
            if (timingCallback != null) {
                // Installed as statsListener so the transport can hand its timing data to
                // TimingCallback.accept.
                requestBuilder.statsListener = timingCallback;
            }
        }
        // The Response2 from the transport is returned up the interceptor chain to runRequest.
        return requestBuilder.build(InputStream.class).execute();
    }
}

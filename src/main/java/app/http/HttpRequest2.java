/*
 * Describes one HTTP request and runs it with retries, passing its outcome and timings to a
 * callback. HttpRequestBuilder holds the settings with their defaults and copies them into a new
 * HttpRequest2. execute makes up to retryCount attempts, and each one opens a connection through
 * HttpUtils, writes the body, reads a 2xx body and fills a fresh HttpResponse2. The first attempt
 * with status 0 ends the loop, and the last response goes to the listener; executeAsync runs the
 * same work on ExecutorHolder.INSTANCE.
 */
package app.http;

import android.os.SystemClock;
import android.text.TextUtils;


import com.norvabex.ads.internal.common.Logger;
import app.executor2.ExecutorHolder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class HttpRequest2 {
    public interface ResponseCallback {
        void onResponse(HttpResponse2 response);
    }

    public String url;
    public String method;
    public ResponseCallback listener;
    public byte[] body;
    /**
     * Timeouts in milliseconds, one per attempt; openRequestConnection picks the entry by attempt
     * number, and null means 5000 for every attempt.
     */
    public int[] timeouts;
    /**
     * Extra request headers applied after the fixed ones; build always leaves this null.
     */
    public HashMap<String, String> headers;
    public String contentType;
    /**
     * When true, an exception while writing the body is swallowed and the attempt still reads the
     * response code.
     */
    public boolean ignorePostError;
    /**
     * This flag adds "&rsn=<attempt>" and appendTimestamp adds "&tsp=<millis>"; both start with
     * '&', so they assume the URL already has a query string.
     */
    public boolean appendRequestCount;
    public boolean appendTimestamp;
    /**
     * Maximum number of attempts. Zero or less makes none, so the listener gets a default response
     * with status 3.
     */
    public int retryCount;

    public static final class HttpRequestBuilder {
        public String url;
        public String method;
        public ResponseCallback listener;
        public byte[] body;
        public int[] timeouts;
        public String contentType;
        public boolean appendRequestCount;
        public boolean appendTimestamp;
        public int retryCount;

        /**
         * The defaults are two attempts, GET, and a UTF-8 form-encoded content type that is sent
         * only when there is a body.
         */
        public HttpRequestBuilder() {
            appendRequestCount = false;
            appendTimestamp = false;
            retryCount = 2;
            method = "GET";
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }

        /**
         * ignorePostError is always true and headers always null in built requests, since the
         * builder has no fields for them.
         */
        public final HttpRequest2 build() {
            HttpRequest2 request = new HttpRequest2();
            request.url = url;
            request.method = method;
            request.listener = listener;
            request.body = body;
            request.timeouts = timeouts;
            request.contentType = contentType;
            request.ignorePostError = true;
            request.appendRequestCount = appendRequestCount;
            request.appendTimestamp = appendTimestamp;
            request.retryCount = retryCount;
            request.headers = null;
            return request;
        }

        /**
         * Null or empty content leaves any earlier body unchanged.
         */
        public final void setBody(String content) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    byte[] data = content.getBytes(StandardCharsets.UTF_8);
                    this.body = data;
                } catch (Exception e) {
                    Logger.logThrowable("set body error.", e);
                }
            }
        }
    }

    public final void executeAsync() {
        ExecutorHolder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    /**
     * Runs on the calling thread and blocks through every attempt before calling the listener.
     */
    public final void execute() {
        final String TAG = "a71_request";
        Logger.logDebugArgs(TAG, hashCode(), url, "begin request.");
        final long beginTime = SystemClock.elapsedRealtime();

        int tries = 0;
        HttpResponse2 response = null;
        while (tries++ < retryCount) {
            final long beginTimeRequest = SystemClock.elapsedRealtime();
            response = new HttpResponse2();
            response.requestTimestamp = System.currentTimeMillis();
            try {
                // tries has already been incremented, so the first attempt passes 1; that number
                // chooses the timeout and the rsn value.
                HttpURLConnection conn = HttpUtils.openRequestConnection(this, tries);
                // prepareBody returns null for a missing or empty body, so the upload step below
                // is skipped.
                final byte[] body = HttpUtils.prepareBody(conn, this);
                long beginTimeConnect = SystemClock.elapsedRealtime();
                conn.connect();
                long endTimeConnect = SystemClock.elapsedRealtime();
                response.connectDuration = endTimeConnect - beginTimeConnect;

                if (body != null) {
                    if (body.length > 0) {
                        response.requestContentLength = body.length;
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body);
                            out.flush();
                        } catch (Exception e) {
                            // a failed upload only aborts this attempt when post errors are not ignored
                            if (!ignorePostError) {
                                throw new Exception("post_error", e);
                            }
                        }
                    }
                }
                // getResponseCode waits for the reply headers, so uploadDuration covers the body
                // write plus the server's wait.
                response.responseCode = conn.getResponseCode();
                long endTimeUpload = SystemClock.elapsedRealtime();
                response.uploadDuration = endTimeUpload - endTimeConnect;
                if (response.responseCode >= 200 && response.responseCode < 300) {
                    response.status = 0;
                    response.data = HttpUtils.readBody(conn);
                    // This takes the larger of the decoded character count and the header byte
                    // count. For example, a gzip body with content-length 300 that decodes to 1200
                    // characters records 1200, and a missing header (-1) records the string
                    // length.
                    response.responseContentLength = Math.max(response.data.length(), HttpUtils.getContentLength(conn));
                } else {
                    response.status = 2;
                }
                long endTimeRead = SystemClock.elapsedRealtime();
                response.readDuration = endTimeRead - endTimeUpload;
            } catch (MalformedURLException e) {
                response.status = 3;
                response.data = e.getMessage();
            } catch (SocketTimeoutException e) {
                response.status = 1;
                response.data = e.getMessage();
            } catch (Throwable e) {
                response.status = 2;
                response.data = e.getMessage();
            }

            final long endTimeRequest = SystemClock.elapsedRealtime();
            response.requestDuration = endTimeRequest - beginTimeRequest;
            // requestCount records which attempt produced this response: 1, 2 and so on.
            response.requestCount = tries;
            if (response.status == 0) {
                break;
            }
        }
        // The response is null only when no attempt ran.
        if (response == null) {
            response = new HttpResponse2();
        }
        final long endTime = SystemClock.elapsedRealtime();
        response.totalDuration = endTime - beginTime;
        Logger.logDebugArgs(TAG, hashCode(), "end request.", response);

        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

/*
 * Static helpers that build and read the HttpURLConnection objects used by FileDownloader and
 * HttpRequest2. openGetConnection makes a plain GET with caller headers, and openRequestConnection
 * applies an HttpRequest2's per-attempt timeout, URL suffixes, method and headers. prepareBody
 * sets output mode and the body headers before connecting. readBody and getContentLength read the
 * reply.
 */
package app.http;

import android.os.Build;

import com.norvabex.ads.internal.common.CupidUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpUtils {
    /**
     * get content length value of the response
     * @param conn Connection
     * @return length of the response
     */
    public static long getContentLength(HttpURLConnection conn) {
        // API 24 and later use getContentLengthLong; older releases parse the header, which
        // returns -1 when it is absent and throws NumberFormatException when it is not numeric.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return conn.getContentLengthLong();
        }
        String contentLength = conn.getHeaderField("content-length");
        if (contentLength == null) {
            return -1;
        }
        return Long.parseLong(contentLength);
    }

    public static String readBody(HttpURLConnection conn) throws IOException {
        try (InputStream is = conn.getInputStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(
                     "gzip".equals(conn.getContentEncoding()) ? new GZIPInputStream(is) : is,
                     "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine removes line terminators, so the lines of a multi-line body are joined with
            // nothing between them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        }
    }

    /**
     * headers must not be null, since isEmpty is called on it. No timeouts are set here, and
     * caller headers replace fixed ones that have the same name.
     */
    public static HttpURLConnection openGetConnection(
            String url, HashMap<String, String> headers) throws Exception {
        URL urlO = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlO.openConnection();
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setRequestProperty("User-Agent", CupidUtils2.getUserAgent());
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestMethod("GET");

        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> map : headers.entrySet()) {
                conn.setRequestProperty(map.getKey(), map.getValue());
            }
        }
        return conn;
    }

    public static HttpURLConnection openRequestConnection(
            HttpRequest2 request, int currentRequestCount) throws Exception {
        int[] timeouts = request.timeouts;
        HashMap<String, String> headers = request.headers;
        int timeout;
        if (timeouts == null) {
            timeout = 5000;
        } else {
            // Clamps the attempt number to the array. With two timeouts, attempt 1 uses index 0
            // and attempts 2 and 3 use index 1. An empty array gives index 0 and throws, which
            // execute records as status 2.
            int index = Math.max(1, Math.min(currentRequestCount, timeouts.length)) - 1;
            timeout = timeouts[index];
        }

        String url = request.url;
        if (request.appendRequestCount) {
            url += "&rsn=" + currentRequestCount;
        }
        if (request.appendTimestamp) {
            url += "&tsp=" + System.currentTimeMillis();
        }

        URL urlO = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlO.openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setRequestProperty("User-Agent", CupidUtils2.getUserAgent());
        conn.setRequestProperty("connection", "Keep-Alive");
        // setRequestMethod throws ProtocolException for an unsupported method name, and execute
        // records that as status 2.
        conn.setRequestMethod(request.method);

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> map : headers.entrySet()) {
                conn.setRequestProperty(map.getKey(), map.getValue());
            }
        }
        return conn;
    }

    /**
     * Only a non-empty body enables output and sets Content-Length and Content-Type; otherwise
     * this returns null, which execute takes as nothing to send.
     */
    public static byte[] prepareBody(HttpURLConnection conn, HttpRequest2 request) {
        final byte[] body = request.body;
        if (body != null && body.length != 0) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            conn.setRequestProperty("Content-Type", request.contentType);
            return body;
        }
        return null;
    }
}

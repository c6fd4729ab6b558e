package http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests of the quality reports (qos): one request per call, answered with the HTTP
 * status code. Senders hold {@link #lock} while they build a report.
 */
public final class HttpClient {
    public static final Object lock = new Object();

    /** Receives the HTTP status code of a sent request (-1 when it could not be sent). */
    public interface ResponseCallback {
        void onResult(int code);
    }

    private HttpClient() {
    }

    /**
     * Sends body (form text, UTF-8) with the method to url; contentType may be null, which sends
     * a form-encoded body. Returns the status code, or -1 when the request fails.
     */
    public static int sendRequest(String url, String method, String body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        contentType != null ? contentType : "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            return connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

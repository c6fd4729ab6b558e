/*
 * Runs one v2 Request over HttpURLConnection and collects the whole exchange in a
 * NetworkResponse.Builder: request headers and an optional body go out, then the status, the
 * response headers and either the body or an error come back. Any failure becomes the builder's
 * error, including a non-2xx status, an IOException or a RuntimeException. The connection is
 * disconnected in every case before the response is built.
 */
package netengine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.netsdk.NetworkClient;
import app.netsdk.NetworkResponse;
import org.velreren.video.v2.net.Request;

/**
 * Sends a v2 Request over HttpURLConnection. Every outcome, including an IOException, is returned
 * inside a NetworkResponse, never thrown, as HttpRequestAdapter does over org.velreren.net.
 */
public final class AltNetworkEngine extends NetworkClient {

    @Override
    public NetworkResponse execute(Request request) {
        NetworkResponse.Builder responseBuilder = new NetworkResponse.Builder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            connection.setUseCaches(false);
            // The header map is cast to String keys and values. setRequestProperty replaces any
            // earlier value, so each name is sent once with its map value.
            for (Map.Entry<String, String> entry : ((Map<String, String>) request.headers).entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Only POST and PUT carry a body, sent in the request's charset (utf-8 when none).
            if ((request.method == Request.METHOD.POST || request.method == Request.METHOD.PUT) && request.body != null) {
                String charset = request.charset != null ? request.charset : "utf-8";
                if (request.contentType != null) {
                    // This is set after the header loop, so a body's own content type overrides
                    // any Content-Type in the request's header map.
                    connection.setRequestProperty("Content-Type", request.contentType);
                }
                connection.setDoOutput(true);
                OutputStream output = connection.getOutputStream();
                try {
                    // An unknown charset name makes getBytes throw UnsupportedEncodingException,
                    // which is an IOException, so it ends as the response error.
                    output.write(request.body.getBytes(charset));
                } finally {
                    // The stream is closed in finally, so it is released even when the write
                    // fails.
                    output.close();
                }
            }
            int code = connection.getResponseCode();
            responseBuilder.code = code;
            responseBuilder.message = connection.getResponseMessage();
            // HttpURLConnection reports the status line under a null key, which this skips. For a
            // header with several values, only the first is kept.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseBuilder.headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Only 2xx responses keep the body; any other code becomes an "Unexpected code" error.
            if (code >= 200 && code < 300) {
                responseBuilder.body = readStream(connection.getInputStream());
            } else {
                // For example, a 404 keeps its code, message and headers but gets no body.
                responseBuilder.error = new IOException("Unexpected code: " + code);
            }
        } catch (IOException | RuntimeException e) {
            // Fields filled before the failure, such as code and headers, stay in the response
            // next to the error.
            responseBuilder.error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new NetworkResponse(responseBuilder);
    }
}

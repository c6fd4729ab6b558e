/*
 * OkHttp interceptor that, when the HttpLog tag is loggable at verbose level, builds one text
 * block describing a call and prints it through NetLog. The request part (route, request line,
 * body type and length, other headers) is collected before the call proceeds. The response part
 * (status line with elapsed milliseconds, headers, body notes) is appended afterwards, so each
 * call prints a single entry. A failing call prints the request part with the stack trace and
 * rethrows. Bodies are never read, so the response goes back up the chain unconsumed.
 */
package net.alvanex;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.http.HttpHeaders;

import org.velreren.net.NetLog;

public final class NetworkLogInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean enabled = NetLog.enabled;
        // Checked once per call; when false nothing is appended or printed, though the call still
        // proceeds and is timed.
        boolean islogable = Log.isLoggable("HttpLog", Log.VERBOSE);
        StringBuilder sbder = new StringBuilder();
        if (islogable) {
            sbder.ensureCapacity(512);
            Connection connection = chain.connection();
            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;
            // With no connection, as for an application interceptor, the request line reports
            // HTTP_1_1 by default.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            if (connection != null) {
                final Route route = connection.route();
                sbder.append("\n");
                sbder.append("Route=(address:")
                        .append(route.address().url())
                        .append(", proxy:")
                        .append(route.proxy())
                        .append(", inetSocketAddress:")
                        .append(route.socketAddress()).append(')');
            }
            sbder.append("\n")
                    .append("---> ")
                    .append(request.method())
                    .append(' ')
                    .append(request.url())
                    .append(' ')
                    .append(protocol)
                    .append('\n');
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    sbder.append("Content-Type: " + requestBody.contentType())
                            .append('\n');
                }
                // A contentLength of -1 means unknown, so no line is written; a 0-byte body still
                // prints Content-Length: 0.
                if (requestBody.contentLength() != -1) {
                    sbder.append("Content-Length: " + requestBody.contentLength())
                            .append('\n');
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skipped in any letter case because these two were already printed from the body,
                // which keeps them from appearing twice.
                if (!"Content-Type".equalsIgnoreCase(name)
                        && !"Content-Length".equalsIgnoreCase(name)) {
                    sbder.append(name)
                            .append(": ")
                            .append(headers.value(i))
                            .append('\n');
                }
            }
            sbder.append("---> END ")
                    .append(request.method());
            if (hasRequestBody) {
                String contentEncoding = request.headers().get("Content-Encoding");
                // Any encoding other than identity, e.g. gzip, marks the END line: a gzipped POST
                // gives "---> END POST (encoded body)".
                if (contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")) {
                    sbder.append(" (encoded body)");
                }
            }
            sbder.append("\n\n");
        }
        // The clock starts after the request text is built, so tookMs covers the rest of the chain
        // and the network, not this logging.
        long st = System.nanoTime();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Throwable e) {
            if (islogable) {
                sbder.append("<--- HTTP FAILED WITH EXCEPTION: \n");
                final StringWriter trace = new StringWriter();
                final PrintWriter pw = new PrintWriter(trace);
                try {
                    e.printStackTrace(pw);
                    sbder.append(trace.toString());
                } finally {
                    pw.close();
                }
                NetLog.print("%s", sbder.toString());
            }
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
        // A null response is logged and passed on as null rather than turned into an exception.
        if (response == null) {
            if (islogable) {
                sbder.append("<--- HTTP RESPONSE EXCEPTION, NULL VALUE\n");
                NetLog.print("%s", sbder.toString());
            }
            return response;
        }
        if (islogable) {
            Protocol protocol = response.protocol();
            String msg = response.message();
            // Uses the response's own request URL, which can differ from the logged request URL
            // after redirects or rewrites further down the chain.
            sbder.append("<--- ")
                    .append(response.code())
                    .append(' ')
                    .append(msg)
                    .append(' ')
                    .append(response.request().url())
                    .append(' ')
                    .append(protocol)
                    .append(" (")
                    .append(tookMs)
                    .append("ms)\n");

            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                sbder.append(headers.name(i))
                        .append(": ")
                        .append(headers.value(i))
                        .append('\n');
            }

            sbder.append("<--- END HTTP");
            // Notes are checked in order: a null body, then a response that carries no body by its
            // status and headers, then a non-identity Content-Encoding; a plain body adds no note.
            if (response.body() == null) {
                sbder.append(" (response body is null)");

            } else if (!HttpHeaders.hasBody(response)) {
                sbder.append(" (method no response body)");

            } else {
                String contentEncoding = response.headers().get("Content-Encoding");
                if (contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")) {
                    sbder.append(" (encoded response body)");
                }
            }
            sbder.append('\n');
            NetLog.print("%s", sbder.toString());
        }
        return response;
    }
}

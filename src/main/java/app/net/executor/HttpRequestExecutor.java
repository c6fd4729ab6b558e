/*
 * Sends a Request through an HttpClientFactory transport and turns the outcome into an
 * HttpResponse2 or an HttpException, repeating attempts in a loop. performRequest adds GET
 * parameters to the URL, hands the request to each registered interceptor and prepares headers and
 * body once; on every attempt it then rewrites attempt-dependent URL parameters, executes, and
 * branches on status code and requested response type. Failures set an error code on the request,
 * record a failure sample (1) in the FailRateStats of the request's send policy (successes record
 * 0), and go through attemptRetryOnException, whose normal return means try again and whose throw
 * ends the loop. Bodies are drained with buffers from a shared ByteArrayPool, and the constructor
 * wires a GatewayChecker to the registry's gateway policy statistics.
 */
package app.net.executor;

import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.AuthFailureException;
import org.velreren.net.exception.HttpException;
import org.velreren.net.exception.ServerErrorException;
import org.velreren.net.ratelimit.ForbiddenByRateLimitException;
import org.velreren.net.thread.ThreadPoolManager;

import app.index.ByteArrayPool;
import app.index.PooledByteArrayOutputStream;
import com.iqiyi.video.download.deliver.NetworkErrorReporter;
import net.garrobex.HttpClientFactory;
import net.garrobex.KeepAlive;
import net.garrobex.ReservedPlaceholder;
import http2.HttpResponse2;
import http2.HttpResponseBuilder;
import app.net.monitor.NetStats;
import passport.support.IndexedChecker;
import app.executor.SdkUtils;
import net.galvidor.BaseSendPolicy;
import net.galvidor.FailRateStats;
import net.galvidor.GatewayChecker;
import net.galvidor.GatewayFallbackSendPolicy;
import net.galvidor.GatewaySendPolicy;
import net.galvidor.PolicyHandler;
import net.galvidor.SendPolicyRegistry;
import net.milevio.StatsCallback;

public final class HttpRequestExecutor {
    /**
     * Each entry gets enqueue(request) once per performRequest, before the first attempt; the
     * copy-on-write list lets that iteration run while other threads add entries.
     */
    public final CopyOnWriteArrayList interceptors;
    public final HttpClientFactory transport;
    /**
     * Supplies the 1024-byte read buffers and backs the output streams used to drain bodies; every
     * buffer taken is handed back in a finally block.
     */
    public final ByteArrayPool bytePool;
    public ReservedPlaceholder listener;
    /**
     * Starts null; when set and accepts(count()) holds on an attempt, the request is switched to
     * retry mode 1 with maxRetryTimes capped at 1.
     */
    public IndexedChecker fallbackPolicy;
    /**
     * Replaced in the constructor by a fully built GatewayChecker; performRequest calls
     * checkGateway on it only when both KeepAlive and the request's gateway flag are on.
     */
    public GatewayChecker cacheHandler;

    /**
     * The checker's handler runs on the looper of ThreadPoolManager's shared handler thread, so
     * that thread must already be started when this executor is built.
     */
    public HttpRequestExecutor(HttpClientFactory clientFactory) {
        this.interceptors = new CopyOnWriteArrayList();
        this.listener = null;
        this.fallbackPolicy = null;
        this.cacheHandler = null;
        this.transport = clientFactory;
        this.bytePool = new ByteArrayPool();
        GatewayChecker checker = new GatewayChecker();
        checker.successCount = new AtomicInteger(0);
        checker.gatewayStats = null;
        checker.defaultStats = null;
        checker.lastCheckTime = 0;
        LinkedBlockingQueue pool = ThreadPoolManager.requestQueue;
        Looper looper = ThreadPoolManager.Holder.INSTANCE.handlerThread.getLooper();
        checker.handler = new PolicyHandler(checker, looper);
        // Statistics are looked up once here, for the gateway policy and its fallback policy;
        // later recordEvent calls update the same objects through the registry.
        checker.gatewayStats = SendPolicyRegistry.getInstance().policyStats.get(GatewaySendPolicy.class);
        checker.defaultStats = SendPolicyRegistry.getInstance().policyStats.get(GatewayFallbackSendPolicy.class);
        this.cacheHandler = checker;
    }

    /**
     * Only non-POST requests with at least one parameter are changed; the URL is rewritten in
     * place through setUrl and keys and values are appended as given, without encoding.
     */
    public static void appendParamsToUrl(Request<?> request) {
        HashMap params = request.params;
        boolean isPost = request.method.ordinal() == Request.Method.POST.ordinal();

        if (isPost || params == null || params.size() == 0) {
            return;
        }

        StringBuilder urlBuilder = new StringBuilder(request.getUrl());
        // Picks the joiner: "?" when the URL has none, "&" when it already has a query, and
        // nothing when it ends in a bare "?".
        boolean containsQuestionMark = request.getUrl().contains("?");
        if (!containsQuestionMark) {
            urlBuilder.append("?");
        } else if (!request.getUrl().endsWith("?")) {
            urlBuilder.append("&");
        }

        // The update clause appends "&" after every pair, so the builder always ends with one
        // stray "&". For example, a URL with no query and params {a=1, b=2} becomes url?a=1&b=2&
        // before the trim below; the pair order follows HashMap iteration.
        for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); urlBuilder.append("&")) {
            Map.Entry currentEntry = (Map.Entry) iterator.next();
            urlBuilder.append((String) currentEntry.getKey());
            urlBuilder.append('=');
            urlBuilder.append((String) currentEntry.getValue());
        }

        // Drops the trailing "&" the loop leaves, so the example above ends as url?a=1&b=2.
        if (urlBuilder.toString().endsWith("&")) {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        request.setUrl(urlBuilder.toString());
    }

    /**
     * Decides whether performRequest's loop goes on: a normal return means try again, a thrown
     * HttpException ends performRequest. The marker added to the request records which way it
     * went, for example "SSLException-retry" or "SSLException-exception-giveup".
     */
    public static void attemptRetryOnException(String message, Request request, HttpException exception) throws HttpException {
        if (NetLog.enabled) {
            NetLog.log("attemptRetryOnException, seq = %d", request.getSequence());
            exception.printStackTrace();
        }

        RetryPolicy policy = request.retryPolicy;
        try {
            // The retry policy throws when it will not retry; the exception it throws, not
            // necessarily the one passed in, is what propagates.
            policy.retry(request, exception);
        } catch (HttpException e) {
            String updatedMessage = message + "-exception-giveup";
            request.addMarker(updatedMessage);
            throw e;
        }
        String finalMessage = message + "-retry";
        request.addMarker(finalMessage);
    }

    /**
     * Runs on every attempt; requests without the compressed flag get no Accept-Encoding header
     * from here.
     */
    public static void addAcceptEncoding(Request request) {
        if (request.compressed) {
            String encoding = "Accept-Encoding";
            String value = "br,gzip";
            request.addHeader(encoding, value);
        }
    }

    public static ByteArrayInputStream stringToStream(String content) {
        // Encodes with the platform default charset.
        return new ByteArrayInputStream(content.getBytes());
    }

    /**
     * Adds one sample to a policy's fixed 10-slot ring of outcomes; performRequest passes 0 on
     * success paths and 1 on failure paths. A null registry, which performRequest uses when
     * gateway sending is off, or an unregistered policy class makes this a no-op.
     */
    public static void recordEvent(SendPolicyRegistry registry, Class cls, byte eventType) {
        if (registry != null) {
            FailRateStats stats = registry.policyStats.get(cls);
            if (stats != null) {
                // Locking the stats object keeps the count, slot write and cursor advance together
                // when several requests report for the same policy at once.
                synchronized (stats) {
                    NetLog.log("%s addData %d", stats.name, eventType);

                    int currentCount = stats.sampleCount;
                    // The count saturates at 10, the ring size, so once the ring is full it stays
                    // at 10 while old slots are overwritten.
                    if (currentCount < 10) {
                        stats.sampleCount = currentCount + 1;
                    }

                    byte[] history = stats.history;
                    int cursor = stats.cursor;
                    history[cursor] = eventType;
                    int nextCursor = cursor + 1;
                    // Wraps the cursor: at cursor 9 the next slot is (9 + 1) % 10 = 0, overwriting
                    // the oldest sample.
                    stats.cursor = nextCursor % 10;

                    stats.updateFailRate();
                }
            }
        }
    }

    /**
     * Reads the whole body into a byte array, presizing the output with the reported content
     * length narrowed to int. performRequest only calls this when the stream is non-null, so the
     * empty-stream exception is not reached from there.
     */
    public final byte[] responseToBytes(HttpResponseBuilder response) throws IOException, HttpException {
        int contentLength = (int) response.contentLength;
        PooledByteArrayOutputStream byteArrayOutputStream = new PooledByteArrayOutputStream(this.bytePool, contentLength);
        byte[] buffer = null;
        InputStream inputStream = null;
        try {
            inputStream = response.stream;
            if (inputStream != null) {
                buffer = this.bytePool.obtain(1024);
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                return byteArrayOutputStream.toByteArray();
            }
            throw new HttpException("responseToBytes with empty InputStream");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    NetLog.log("Error occured when calling consumingContent");
                }
            }
            // buffer is still null when the stream was null, so release must accept null here.
            this.bytePool.release(buffer);
            byteArrayOutputStream.close();
        }
    }

    /**
     * Same drain loop as responseToBytes, but the collected bytes are turned into a String by the
     * pooled stream's toString.
     */
    public final String responseToString(HttpResponseBuilder response) throws IOException, HttpException {
        int contentLength = (int) response.contentLength;
        PooledByteArrayOutputStream byteArrayOutputStream = new PooledByteArrayOutputStream(this.bytePool, contentLength);
        byte[] buffer = null;
        InputStream inputStream = null;
        try {
            inputStream = response.stream;
            if (inputStream != null) {
                buffer = this.bytePool.obtain(1024);
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                return byteArrayOutputStream.toString();
            }
            throw new HttpException("responseToString with empty InputStream");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    NetLog.log("Error occured when calling consumingContent");
                }
            }
            this.bytePool.release(buffer);
            byteArrayOutputStream.close();
        }
    }

    /**
     * Loops until one attempt returns a response or an exception escapes; each failing attempt
     * either returns from attemptRetryOnException, which leads to attempt++ and another send, or
     * throws out. attempt counts sends from 0 and is reported to metrics and written into
     * req_times.
     */
    public final HttpResponse2 performRequest(Request<?> request) throws HttpException {
        int attempt = 0;
        HttpClientFactory transport = this.transport;
        RetryPolicy retryPolicy = request.retryPolicy;

        StatsCallback metrics = request.getStatsCallback();
        SendPolicyRegistry registry;
        long start = SystemClock.elapsedRealtime();
        metrics.setFirstByteTime();

        // Query parameters are added once, before the loop, so retries reuse the already extended
        // URL.
        if (request.getMethod() == Request.Method.GET) {
            appendParamsToUrl(request);
        }

        for (RequestSink interceptor : (CopyOnWriteArrayList<RequestSink>) this.interceptors) {
            interceptor.enqueue(request);
        }

        metrics.setReadStartTime();
        metrics.onCompleted();
        metrics.setUsedCache(false);
        metrics.setRetried(false);
        metrics.setDnsResolved(KeepAlive.enabled);
        metrics.setHasRedirect(request.config.gatewayEnabled);
        request.prepareHeaders();
        metrics.setResolvedHost("df");
        request.prepareBody();

        // registry stays null unless KeepAlive and the gateway flag are both on, which turns every
        // recordEvent call in this method into a no-op.
        registry = null;
        if (KeepAlive.enabled && request.config.gatewayEnabled) {
            if (request.config.gatewayEnabled) {
                this.cacheHandler.checkGateway();
            }
            registry = SendPolicyRegistry.getInstance();
        }

        while (true) {
            metrics.addAttempt();
            // From the second send onward the request is forced into retry mode 1 with
            // maxRetryTimes 1, so the retry policy's limit changes after the first failure.
            if (attempt > 0) {
                metrics.onResponseReceived(request.getSequence(), attempt - 1);
                if (request.retryMode != 1) {
                    request.retryMode = 1;
                    retryPolicy.maxRetryTimes = 1;
                }
            }

            addAcceptEncoding(request);
            NetLog.log("performRequest seq = %d, time = %d", request.getSequence(), attempt);
            metrics.onError(request.getSequence(), attempt);
            metrics.setUrl(request.getUrl());
            metrics.setRetryTime(attempt);

            BaseSendPolicy sendPolicy = request.getSendPolicy();
            int connectTimeout = sendPolicy.connectTimeout;
            // The read timeout reported to metrics is the connect timeout; only the write timeout
            // comes from its own getter.
            int readTimeout = connectTimeout;
            int writeTimeout = sendPolicy.getWriteTimeout();
            metrics.setTimeouts(connectTimeout, readTimeout, writeTimeout, attempt);

            IndexedChecker indexedChecker = this.fallbackPolicy;
            if (indexedChecker != null) {
                int count = indexedChecker.count();
                if (this.fallbackPolicy.accepts(count)) {
                    if (request.retryMode != 1) {
                        request.retryMode = 1;
                        retryPolicy.maxRetryTimes = 1;
                    }
                }
            }

            // Cleared at the start of each attempt so an error code set by an earlier failed
            // attempt does not stay on a request that later succeeds.
            request.setErrorCode(0);
            // Headers, builder, bytes and body are reset per attempt; the IOException handler
            // relies on bytes and body being null unless this attempt actually read a body.
            Map responseHeaders = Collections.EMPTY_MAP;
            HttpResponseBuilder responseBuilder = null;
            byte[] bytes = null;
            String body = null;
            try {
                HashMap<String, String> headers = new HashMap<String, String>();

                // A URL that carries req_times is rewritten on every attempt with the attempt
                // number and a current millisecond timestamp. For example, the third send carries
                // req_times=2.
                if (request.shouldReplaceParams()) {
                    long now = System.currentTimeMillis();
                    metrics.onPaused();
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("req_times", String.valueOf(attempt));
                    params.put("req_sn", String.valueOf(now));
                    String updatedUrl = SdkUtils.replaceRequestParams(request.getUrl(), params);
                    request.setUrl(updatedUrl);
                }

                // The socket's port and address (wsc_sp, wsc_iip) are the security params that
                // SecurityHeaderInterceptor leaves to HeaderRewriteInterceptor, which reads this header.
                if (request.needSecurityParams) {
                    headers.put("wsc_header", "wsc");
                }

                metrics.onCancelled();

                // Any IOException thrown here leaves responseBuilder null, which the IOException
                // handler uses to tell transport failures from bad status codes.
                responseBuilder = transport.execute(request, headers);
                request.setNetworkLibrary("okhttp");

                int statusCode = responseBuilder.statusCode;
                responseHeaders = responseBuilder.headers;
                metrics.setResponseHeaders(attempt, responseHeaders);

                // A 304 returns at once with no body and counts as a success for the send policy.
                if (statusCode == 304) {
                    recordEvent(registry, sendPolicy.getClass(), (byte) 0);
                    long duration = SystemClock.elapsedRealtime() - start;
                    String scheme = responseBuilder.scheme;
                    String protocolVersion = responseBuilder.protocolVersion;
                    Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                    String url = responseBuilder.url;
                    return new HttpResponse2(304, null, responseHeaders, true, duration, scheme, protocolVersion, multiHeaders, url);
                }

                boolean streaming = false;
                Class responseType = (Class) request.responseType;
                streaming = responseType == InputStream.class;
                // Because && binds tighter than ||, a 206 takes this streaming branch whatever the
                // response type, while a 200 does so only when the caller asked for an
                // InputStream. The live stream is handed over unread, so closing it becomes the
                // caller's job.
                if (streaming && statusCode == 200 || statusCode == 206) {
                    recordEvent(registry, sendPolicy.getClass(), (byte) 0);
                    InputStream stream = responseBuilder.stream;
                    long elapsed = SystemClock.elapsedRealtime() - start;
                    long contentLength = responseBuilder.contentLength;
                    Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                    String url = responseBuilder.url;
                    return new HttpResponse2(statusCode, stream, responseHeaders, elapsed, contentLength, multiHeaders, url);
                }

                if (request.isStringResponse()) {
                    if (responseBuilder.stream != null) {
                        // A missing stream yields an empty string rather than null, so a non-2xx
                        // status below still reaches the IOException handler with a body and is
                        // classified by status instead of as a transport failure.
                        body = responseToString(responseBuilder);
                    } else {
                        body = "";
                    }

                    metrics.setResponseBody(attempt, body);
                    // Only 2xx returns here; any other status leaves body set and throws into the
                    // IOException handler.
                    if (statusCode >= 200 && statusCode <= 299) {
                        recordEvent(registry, sendPolicy.getClass(), (byte) 0);
                        long duration = SystemClock.elapsedRealtime() - start;
                        long contentLength = responseBuilder.contentLength;
                        String scheme = responseBuilder.scheme;
                        String protocolVersion = responseBuilder.protocolVersion;
                        Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                        String url = responseBuilder.url;
                        return new HttpResponse2(statusCode, body, responseHeaders, duration, contentLength, scheme, protocolVersion, multiHeaders, url);
                    }
                    // non-2xx responses are handled in the IOException branch below
                    throw new IOException();
                }

                if (responseBuilder.stream != null) {
                    bytes = responseToBytes(responseBuilder);
                } else {
                    // An empty array stands in for a missing stream for the same reason as the
                    // empty string above: the handler then sees a body and classifies by status
                    // code.
                    bytes = new byte[0];
                }

                if (statusCode >= 200 && statusCode <= 299) {
                    // The body is passed to metrics only when non-empty, decoded with the default
                    // charset.
                    if (bytes != null && bytes.length > 0) {
                        metrics.setResponseBody(attempt, new String(bytes));
                    }
                    recordEvent(registry, sendPolicy.getClass(), (byte) 0);
                    // The network core's success count (NetworkCore.onRequestSuccess) is not in the tree.
                    return new HttpResponse2(statusCode, bytes, responseHeaders, false, SystemClock.elapsedRealtime() - start, responseBuilder.scheme, responseBuilder.protocolVersion, responseBuilder.multiHeaders, responseBuilder.url);
                }
                // non-2xx responses are handled in the IOException branch below
                throw new IOException();
            } catch (SocketTimeoutException socketTimeoutException) {
                NetStats netStats = request.netStats;
                int timeoutCode;
                // A non-zero error code already held in the request's netStats wins over the
                // generic timeout code.
                if (netStats != null && (timeoutCode = netStats.errorCode) != 0) {
                    request.setErrorCode(timeoutCode);
                } else {
                    request.setErrorCode(80010701);
                }
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("SocketTimeoutException", request, new HttpException("socket timeout!", socketTimeoutException));
            } catch (MalformedURLException malformedURLException) {
                request.setErrorCode(80010201);
                String urlError = "Bad URL " + request.getUrl();
                throw new RuntimeException(urlError, malformedURLException);
            } catch (SSLException sslException) {
                if (NetLog.enabled) {
                    String sslError = "SSLException : " + request.getUrl();
                    NetLog.print(sslError);
                }
                request.setErrorCode(80010601);
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("SSLException", request, new HttpException("https ssl exception!", sslException));
            } catch (UnknownHostException e) {
                NetworkErrorReporter.mapIOException(request, e);
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("UnknownHostException", request, new HttpException("UnknownHostException!", e));
            } catch (ConnectException e) {
                request.setErrorCode(80010501);
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("ConnectException", request, new HttpException("ConnectException!", e));
            } catch (SocketException e) {
                request.setErrorCode(80011201);
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("SocketException", request, new HttpException("SocketException", e));
            } catch (ProtocolException e) {
                request.setErrorCode(80011101);
                recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                attemptRetryOnException("ProtocolException", request, new HttpException("ProtocolException", e));
            } catch (ForbiddenByRateLimitException e) {
                request.setErrorCode(80020501);
                throw new HttpException(e);
            } catch (IOException e) {
                int finalStatusCode;
                // Without a builder the failure happened before any response, so the status is 0
                // and the error is mapped from the exception alone.
                if (responseBuilder != null) {
                    finalStatusCode = responseBuilder.statusCode;
                } else {
                    NetworkErrorReporter.mapIOException(request, e);
                    finalStatusCode = 0;
                }

                // Statuses of 400 and above are reported as the response code; anything lower,
                // including 0, is mapped from the exception.
                if (finalStatusCode >= 400) {
                    NetworkErrorReporter.setResponseCode(request, finalStatusCode);
                } else {
                    NetworkErrorReporter.mapIOException(request, e);
                }

                if (NetLog.enabled) {
                    NetLog.error("Unexpected response code %d for %s", finalStatusCode, request.getUrl());
                } else {
                    NetLog.error("Unexpected response code %d for %s", finalStatusCode, e.getMessage());
                }

                // No body means the failure came from the transport or from reading the body, so
                // it counts as a failure and is retried as a plain IOException.
                if (bytes == null && body == null) {
                    recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                    attemptRetryOnException("IOException", request, new HttpException(e));
                } else {
                    HttpResponse2 finalResponse;
                    if (bytes != null) {
                        long duration = SystemClock.elapsedRealtime() - start;
                        String scheme = responseBuilder.scheme;
                        String protocolVersion = responseBuilder.protocolVersion;
                        Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                        String url = responseBuilder.url;

                        finalResponse = new HttpResponse2(finalStatusCode, bytes, responseHeaders, false, duration, scheme, protocolVersion, multiHeaders, url);
                    } else {
                        long duration = SystemClock.elapsedRealtime() - start;
                        long contentLength = responseBuilder.contentLength;
                        String scheme = responseBuilder.scheme;
                        String protocolVersion = responseBuilder.protocolVersion;
                        Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                        String url = responseBuilder.url;

                        finalResponse = new HttpResponse2(finalStatusCode, body, responseHeaders, duration, contentLength, scheme, protocolVersion, multiHeaders, url);
                    }

                    // Non-2xx statuses below 400, for example a 302 with a body, fail immediately
                    // with no sample and no retry.
                    if (finalStatusCode <= 399) {
                        String logMessage = "Error(no retry) " + finalStatusCode;
                        throw new HttpException(finalResponse, logMessage);
                    }

                    // 401 and 403 become AuthFailureException, other statuses of 400 and above
                    // ServerErrorException; both record a failure and go through the retry policy,
                    // so a 500 may be re-sent.
                    if (finalStatusCode == 401 || finalStatusCode == 403) {
                        recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                        String retryMessage = "auth " + finalStatusCode;
                        AuthFailureException updatedException = new AuthFailureException(finalResponse);
                        attemptRetryOnException(retryMessage, request, updatedException);
                    } else {
                        recordEvent(registry, sendPolicy.getClass(), (byte) 1);
                        String name = "server " + finalStatusCode;
                        ServerErrorException serverException = new ServerErrorException(finalResponse, finalStatusCode, 0);
                        attemptRetryOnException(name, request, serverException);
                    }
                }
            } catch (OutOfMemoryError e) {
                if (NetLog.enabled) {
                    NetLog.error("out of memory error and url:%s", request.getUrl());
                }
                // Running out of memory before a response exists fails with one code; once a
                // builder exists a bodiless HttpResponse2 with its status and headers is attached
                // to the thrown exception. Neither case is retried.
                if (responseBuilder == null) {
                    request.setErrorCode(80020101);
                    throw new HttpException("out of memory!", e);
                }

                request.setErrorCode(80020102);
                int statusCode = responseBuilder.statusCode;
                long duration = SystemClock.elapsedRealtime() - start;
                long contentLength = responseBuilder.contentLength;
                String scheme = responseBuilder.scheme;
                String protocolVersion = responseBuilder.protocolVersion;
                Map<String, List<String>> multiHeaders = responseBuilder.multiHeaders;
                String url = responseBuilder.url;
                HttpResponse2 response2 = new HttpResponse2(statusCode, null, responseHeaders, duration, contentLength, scheme, protocolVersion, multiHeaders, url);
                throw new HttpException(response2, e);
            } catch (UnsupportedOperationException e) {
                throw new HttpException(e);
            }

            // Reached only after attemptRetryOnException returned normally, so the next pass sends
            // again with attempt one higher.
            attempt++;
        }
    }
}

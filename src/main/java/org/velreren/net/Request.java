package org.velreren.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.executor.RequestQueue;
import app.net.executor.RetryPolicy;

import http2.HttpResponse2;

import net.galvidor.BaseSendPolicy;
import net.galvidor.DefaultSendPolicy;
import net.milevio.ListConsumer;
import net.milevio.NoOpStatsCallback;
import net.milevio.RequestStatsCollector;
import net.milevio.StatsCallback;
import net.quatavia.DnsLookup;
import net.rentarex.Response2;
import net.sydalor.ParserRegistry;
import net.sydalor.ResponseDecoder;

import network.ResponseListener;

import netstack.StackTimeouts;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.velreren.context.QyContext;
import org.velreren.net.dispatcher.tracer.RequestTracer;
import org.velreren.net.exception.HttpException;

import passport.request.FormRequestBody;
import passport.request.RequestBodySource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A network request of the app: url, method, headers, params, body, cache settings and the
 * decoder of its response. Built with {@link RequestBuilder}; sent with OkHttp either at once on
 * the calling thread ({@link #execute()}) or on a worker thread with the result handed to a
 * {@link ResponseListener} ({@link #sendRequest(ResponseListener)}).
 */
public class Request<T> implements Comparable<Request<?>> {

    public enum Method { GET, POST, PUT, DELETE, HEAD }

    /** How the cache takes part in a request. */
    public enum CACHE_MODE { ONLY_NET, ONLY_CACHE, CACHE_AND_NET }

    /** What a request does when another with the same cache key is in flight. */
    public enum REPEATTYPE { DEFAULT, ABORT }

    /** Queue order: a higher priority is dispatched first. */
    public enum Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    /** The url scheme numbers that url builders carry. */
    public static final class Scheme {
        public static final int HTTP = 2;
        public static final int HTTPS = 3;

        private Scheme() {
        }
    }

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ParserRegistry DEFAULT_PARSERS = new ParserRegistry();
    private static OkHttpClient sClient;

    private String url;
    /** Per-request switches of the network stack; the send policies read them. */
    public static final class Config {
        /** A keep-alive request to the gateway. */
        public boolean keepAlive;
        /** Whether the request may be sent through the gateway. */
        public boolean gatewayEnabled;
        /** Whether the request's timing is recorded. */
        public boolean statisticsEnabled = true;
        public int timeoutType;
        /** The send policy of the current attempt; set by getSendPolicy, read by HttpClientFactory. */
        public BaseSendPolicy sendPolicy;
    }

    public Method method = Method.GET;
    public Config config = new Config();
    /** The url parsed, kept in step with setUrl. */
    public android.net.Uri uri;
    /** False asks the server for an uncompressed body. */
    public boolean compressed = true;
    /** Logs this request's steps even while NetLog is off. */
    public boolean debug;
    /** Gets, after each call, a list whose first element is a map of the call's stats. */
    public ListConsumer statsListener;
    /** Gets, after a decoded response, the call's stats map with its parse time (biz_parse_tm). */
    public ListConsumer traceListener;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    public RequestBodySource body;
    public Class<T> responseType;
    public ResponseDecoder<T> parser;
    public CACHE_MODE cacheMode = CACHE_MODE.ONLY_NET;
    public String cacheKey;
    public long cacheExpireMs;
    public REPEATTYPE repeatType = REPEATTYPE.DEFAULT;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int retryCount;
    public String tag;
    public boolean autoAddParams = true;
    public boolean ifaceParamsEnabled = true;
    public boolean ifaceHeadersEnabled = true;
    public boolean ifaceSignEnabled = true;
    /** Appends the network security params to the url (SecurityHeaderInterceptor). */
    public boolean needSecurityParams;

    public ResponseListener<T> callback;
    public Looper callbackLooper;
    public boolean callBackOnWorkThread;
    public int sequence;
    /** Queued ahead of the requests of a lower priority. */
    public Priority priority = Priority.NORMAL;
    /** The gateway host GatewaySendPolicy sends through; empty uses its default host. */
    public String gatewayHost;
    public volatile boolean canceled;
    public boolean responseDelivered;
    public boolean fromCache;
    public int errorCode;
    /**
     * The timing and error record of the call that ran this request, when one was handed over;
     * null otherwise (readers then use their own error codes).
     */
    public app.net.monitor.NetStats netStats;
    /** The retry state of HttpRequestExecutor's pipeline; its send policies are made by getSendPolicy. */
    public RetryPolicy retryPolicy = new RetryPolicy();
    /** 1 once a retry has capped the policy at one more try. */
    public int retryMode;
    /** Records the call's timing; made by getStatsCallback. */
    public StatsCallback statsCallback;
    /** The request's own DNS; null uses the client's. */
    public DnsLookup hostResolver;
    /** 2 sends with HTTP/2 prior knowledge. */
    public int protocolType;
    /** The url actually sent. */
    public android.net.Uri finalUri;
    /** Hands the request to the call's metrics listener. */
    public boolean attachRequestToMetrics;
    /** The queue that dispatches this request; set by RequestQueue.add. */
    public RequestQueue requestQueue;
    /** Queued on the pingback queue. */
    public boolean isPingback;
    /** The priority of the dispatcher thread while it sends this request. */
    public int threadPriority;
    /** Tags the request's sockets for traffic accounting: the hash of the url's host. */
    public int trafficStatsTag;
    /** An extra check of a parsed body; null accepts every body. */
    public ResponseDecoder validator;
    private volatile Call call;

    public Request() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        this.uri = url == null ? null : android.net.Uri.parse(url);
        this.trafficStatsTag = getHost().hashCode();
    }

    public String getHost() {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public Method getMethod() {
        return method;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTag() {
        return tag != null ? tag : url;
    }

    /** The sequence, method, url, error code and headers, for logging a failed call. */
    public String getDetailMessage() {
        return "seq=" + sequence + " " + method + " " + url + " errorCode=" + errorCode + " headers=" + headers;
    }

    public String getCacheKey() {
        return cacheKey != null && cacheKey.length() > 0 ? cacheKey : url;
    }

    public boolean shouldCache() {
        return cacheMode != CACHE_MODE.ONLY_NET;
    }

    public RequestBodySource getPostBody() {
        return body;
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResponseListener(ResponseListener<T> listener) {
        this.callback = listener;
    }

    public void addMarker(String marker) {
        if (NetLog.enabled) {
            NetLog.d("Request seq=%d %s: %s", sequence, marker, url);
        } else if (debug) {
            android.util.Log.d("Request", "seq=" + sequence + " " + marker + ": " + url);
        }
    }

    public StatsCallback getStatsCallback() {
        if (statsCallback == null) {
            statsCallback = config.statisticsEnabled ? new RequestStatsCollector(this, null) : new NoOpStatsCallback();
        }
        return statsCallback;
    }

    /**
     * The send policy of this attempt. On first use the retry policy gets the request's timeouts
     * (where unset, the default client's, as BaseSendPolicy.matchesTimeouts reads them) and one
     * default send policy per allowed try.
     */
    public BaseSendPolicy getSendPolicy() {
        if (retryPolicy.retriers == null) {
            retryPolicy.connectTimeout = timeoutOr(connectTimeout, RetryPolicy.sequence);
            retryPolicy.readTimeout = timeoutOr(readTimeout, RetryPolicy.errorCount);
            retryPolicy.writeTimeout = timeoutOr(writeTimeout, RetryPolicy.timeoutCount);
            retryPolicy.maxRetryTimes = retryCount;
            retryPolicy.retriers = new ArrayList<>();
            for (int i = 0; i <= retryCount; i++) {
                retryPolicy.retriers.add(new DefaultSendPolicy(retryPolicy));
            }
            retryPolicy.selectRetrier(this, null);
        }
        config.sendPolicy = retryPolicy.currentRetrier;
        return config.sendPolicy;
    }

    private static int timeoutOr(int own, int clientDefault) {
        return own > 0 ? own : clientDefault > 0 ? clientDefault : 10000;
    }

    /** Asks for an uncompressed body when compression is off, as execute() does. */
    public void prepareHeaders() {
        if (!compressed) {
            headers.put("Accept-Encoding", "identity");
        }
    }

    /** A POST without a body sends its params as a form, as execute() does. */
    public void prepareBody() {
        if (method == Method.POST && body == null && !params.isEmpty()) {
            body = new FormRequestBody(params);
        }
    }

    /**
     * Ends the request's run in the dispatchers: the queue lets go of it, and the requests held
     * back behind its cache key go to the cache queue (they may now be served from the cache).
     */
    public void finish(String marker) {
        addMarker(marker);
        RequestQueue queue = requestQueue;
        if (queue == null) {
            return;
        }
        synchronized (queue.allRequests) {
            queue.allRequests.remove(this);
        }
        if (shouldCache()) {
            synchronized (queue.waitingRequests) {
                java.util.Queue<Request<?>> waiting = queue.waitingRequests.remove(getCacheKey());
                if (waiting != null) {
                    queue.cacheQueue.addAll(waiting);
                }
            }
        }
    }

    /** Decodes a response of HttpRequestExecutor: the bytes, or the text a string response keeps. */
    public Response2<T> parseNetworkResponse(HttpResponse2 response) {
        byte[] bytes = response.data != null ? response.data
                : response.reason != null ? response.reason.getBytes(java.nio.charset.StandardCharsets.UTF_8) : new byte[0];
        return decode(bytes, response.statusCode, "UTF-8");
    }

    /** Hands an error to the listener; the delivery thread calls it. */
    public void deliverError(HttpException error) {
        if (callback != null) {
            callback.onErrorResponse(error);
        }
    }

    public void setNetworkLibrary(String library) {
        if (netStats != null) {
            netStats.networkLib = library;
        }
    }

    /**
     * The url already carries req_times (VexpUrlBuilder and BatchVideoRequest put "&req_times=1"
     * in theirs): HttpRequestExecutor replaces req_times and req_sn with each attempt's values.
     */
    public boolean shouldReplaceParams() {
        return url != null && url.contains("req_times=");
    }

    /** The call's stats for statsListener: one map of its timings, under the keys TimingCallback reads. */
    public ArrayList<Object> getStatistics() {
        HashMap<String, Object> stats = new HashMap<>();
        if (netStats != null) {
            stats.put("server_ip", netStats.serverIp);
            stats.put("proto", netStats.protocol);
            stats.put("dns_tm", netStats.dnsDuration);
            stats.put("tcp_conn_tm", netStats.connectDuration);
            stats.put("ssl_tm", netStats.secureConnectDuration);
            stats.put("total_tm", netStats.callDuration);
        }
        ArrayList<Object> statistics = new ArrayList<>();
        statistics.add(stats);
        return statistics;
    }

    public boolean isStringResponse() {
        return responseType == String.class;
    }

    public boolean isCancelled() {
        return canceled;
    }

    /** Marks the request cancelled: no response reaches its listener any more. */
    public void cancel() {
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public int compareTo(Request<?> other) {
        if (priority != other.priority) {
            return other.priority.ordinal() - priority.ordinal();
        }
        return sequence - other.sequence;
    }

    /** Sends the request on a worker thread; the listener gets the decoded body or the error. */
    public void sendRequest(ResponseListener<T> listener) {
        if (listener != null) {
            this.callback = listener;
        }
        if (callbackLooper == null && Looper.myLooper() != null) {
            callbackLooper = Looper.myLooper();
        }
        RequestTracer.start(this);
        WORKERS.execute(() -> {
            try {
                deliver(execute());
            } finally {
                RequestTracer.finish(this);
            }
        });
    }

    /** Sends the request now, on the calling thread. */
    public Response2<T> execute() {
        if (canceled) {
            return Response2.error(new HttpException("request cancelled"), 0);
        }
        if (cacheMode != CACHE_MODE.ONLY_NET) {
            byte[] cached = readCache();
            if (cached != null || cacheMode == CACHE_MODE.ONLY_CACHE) {
                if (cached == null) {
                    return Response2.error(new HttpException("no cache for " + getCacheKey()), 0);
                }
                Response2<T> response = decode(cached, 200, "UTF-8");
                if (response.isSuccessful()) {
                    response.cached = true;
                    fromCache = true;
                    return response;
                }
            }
        }
        HttpException lastError = null;
        for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
            if (canceled) {
                break;
            }
            try {
                return perform();
            } catch (IOException e) {
                lastError = new HttpException(e);
                addMarker("attempt " + attempt + " failed: " + e);
            }
        }
        if (lastError == null) {
            lastError = new HttpException("request cancelled");
        }
        return Response2.error(lastError, 0);
    }

    private Response2<T> perform() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(buildUrl());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (!compressed) {
            builder.header("Accept-Encoding", "identity");
        }
        RequestBody requestBody = null;
        if (method == Method.POST || method == Method.PUT) {
            requestBody = body != null ? body.create() : formBody();
        }
        switch (method) {
            case POST:
                builder.post(requestBody);
                break;
            case PUT:
                builder.put(requestBody);
                break;
            case DELETE:
                builder.delete();
                break;
            case HEAD:
                builder.head();
                break;
            default:
                builder.get();
                break;
        }
        Call newCall = client().newCall(builder.build());
        call = newCall;
        long start = System.currentTimeMillis();
        try (Response response = newCall.execute()) {
            addMarker("http " + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
            HashMap<String, Object> stats = new HashMap<>();
            stats.put("proto", response.protocol().toString());
            stats.put("total_tm", System.currentTimeMillis() - start);
            if (statsListener != null) {
                ArrayList<Object> statsList = new ArrayList<>();
                statsList.add(stats);
                statsListener.accept(statsList);
            }
            ResponseBody responseBody = response.body();
            byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
            if (!response.isSuccessful()) {
                errorCode = response.code();
                return Response2.error(new HttpException("http status " + response.code()), response.code());
            }
            String charset = "UTF-8";
            MediaType type = responseBody == null ? null : responseBody.contentType();
            if (type != null && type.charset() != null) {
                charset = type.charset().name();
            }
            long parseStart = System.currentTimeMillis();
            Response2<T> result = decode(bytes, response.code(), charset);
            if (traceListener != null) {
                stats.put("biz_parse_tm", System.currentTimeMillis() - parseStart);
                ArrayList<Object> traceList = new ArrayList<>();
                traceList.add(stats);
                traceListener.accept(traceList);
            }
            if (result.isSuccessful() && cacheMode != CACHE_MODE.ONLY_NET) {
                writeCache(bytes);
            }
            return result;
        } finally {
            call = null;
        }
    }

    /** The url with the params appended: GET and friends carry them in the query, POST/PUT in a form body when no body is set. */
    private String buildUrl() {
        boolean inQuery = !(method == Method.POST || method == Method.PUT) || body != null;
        if (!inQuery || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        if (first) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return sb.toString();
    }

    private RequestBody formBody() {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    @SuppressWarnings("unchecked")
    private Response2<T> decode(byte[] bytes, int code, String charset) {
        try {
            T value;
            if (parser != null) {
                value = parser.decode(bytes, charset);
                if (!parser.isValid(value)) {
                    return Response2.error(new HttpException("response data invalid"), code);
                }
            } else if (responseType == byte[].class) {
                value = (T) bytes;
            } else if (responseType == InputStream.class) {
                value = (T) new ByteArrayInputStream(bytes);
            } else {
                ResponseDecoder<T> decoder = DEFAULT_PARSERS.getParser(responseType);
                if (decoder == null) {
                    return Response2.error(new HttpException("no parser for " + responseType), code);
                }
                value = decoder.decode(bytes, charset);
            }
            return new Response2<>(value, null, code, System.currentTimeMillis(), null);
        } catch (Exception e) {
            return Response2.error(new HttpException(e), code);
        }
    }

    private void deliver(final Response2<T> response) {
        final ResponseListener<T> listener = callback;
        if (listener == null || canceled) {
            return;
        }
        Runnable delivery = () -> {
            if (canceled) {
                return;
            }
            responseDelivered = true;
            if (response.isSuccessful()) {
                listener.onResponse(response.body);
            } else {
                listener.onErrorResponse(response.error);
            }
        };
        if (callBackOnWorkThread) {
            delivery.run();
        } else if (callbackLooper != null && callbackLooper.getThread().isAlive()) {
            new Handler(callbackLooper).post(delivery);
        } else {
            MAIN.post(delivery);
        }
    }

    private OkHttpClient client() {
        synchronized (Request.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
        }
        // A request's own positive timeout wins over the stack's global one.
        int connect = connectTimeout > 0 ? connectTimeout : StackTimeouts.connectTimeout;
        int read = readTimeout > 0 ? readTimeout : StackTimeouts.readTimeout;
        int write = writeTimeout > 0 ? writeTimeout : StackTimeouts.writeTimeout;
        if (connect <= 0 && read <= 0 && write <= 0) {
            return sClient;
        }
        OkHttpClient.Builder builder = sClient.newBuilder();
        if (connect > 0) {
            builder.connectTimeout(connect, TimeUnit.MILLISECONDS);
        }
        if (read > 0) {
            builder.readTimeout(read, TimeUnit.MILLISECONDS);
        }
        if (write > 0) {
            builder.writeTimeout(write, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private File cacheFile() {
        Context context = QyContext.getAppContext();
        String key = getCacheKey();
        if (context == null || key == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "net_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The cached body, or null when there is none or it is older than cacheExpireMs (0 or less: no limit). */
    private byte[] readCache() {
        File file = cacheFile();
        if (file == null || !file.exists()) {
            return null;
        }
        if (cacheExpireMs > 0 && System.currentTimeMillis() - file.lastModified() > cacheExpireMs) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    private void writeCache(byte[] data) {
        File file = cacheFile();
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            addMarker("cache write failed: " + e);
        }
    }

    /** Collects the settings of one request; {@link #build(Class)} makes the request. */
    public static class RequestBuilder<T> {
        public String url;
        public Method method = Method.GET;
        public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        public final LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        public RequestBodySource body;
        public ResponseDecoder<T> parser;
        public CACHE_MODE cacheMode = CACHE_MODE.ONLY_NET;
        public String cacheKey;
        public long cacheExpireMs;
        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;
        public int retryCount;
        public String tag;
        public boolean autoAddParams = true;
        public boolean ifaceParamsEnabled = true;
        public boolean ifaceHeadersEnabled = true;
        public boolean ifaceSignEnabled = true;
        public boolean autoAddNetSecurityParams;
        /** The switches the built request gets (copied, so one builder can build several). */
        public final Config configBuilder = new Config();
        /** False keeps the request off the response cache whatever its cache mode. */
        public boolean cacheEnabled = true;
        public boolean compressed = true;
        public boolean debug;
        public ListConsumer statsListener;
        public ListConsumer traceListener;
        public Priority priority = Priority.NORMAL;
        /** Raises a lower priority to HIGH. */
        public boolean highPriority;
        /** The request's own DNS; null uses the client's. */
        public DnsLookup hostResolver;
        public boolean callbackOnWorkThread;

        public RequestBuilder<T> url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder<T> method(Method method) {
            this.method = method;
            return this;
        }

        public RequestBuilder<T> addParam(String name, String value) {
            if (name != null && name.length() > 0) {
                paramMap.put(name, value == null ? "" : value);
            }
            return this;
        }

        public RequestBuilder<T> addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public RequestBuilder<T> body(RequestBodySource body) {
            this.body = body;
            return this;
        }

        public RequestBuilder<T> parser(ResponseDecoder<T> parser) {
            this.parser = parser;
            return this;
        }

        /** Cache mode, the key the response is cached under and how long it stays valid (ms). */
        public RequestBuilder<T> cacheMode(CACHE_MODE mode, String key, long expireMs) {
            this.cacheMode = mode;
            this.cacheKey = key;
            this.cacheExpireMs = expireMs;
            return this;
        }

        public RequestBuilder<T> cache(CACHE_MODE mode, String key, long expireMs) {
            return cacheMode(mode, key, expireMs);
        }

        /** One timeout (ms) for connect, read and write. */
        public RequestBuilder<T> timeOut(int timeoutMs) {
            return timeOut(timeoutMs, timeoutMs, timeoutMs);
        }

        public RequestBuilder<T> timeOut(int connectMs, int readMs, int writeMs) {
            this.connectTimeout = connectMs;
            this.readTimeout = readMs;
            this.writeTimeout = writeMs;
            return this;
        }

        public RequestBuilder<T> connectTimeout(int connectMs) {
            this.connectTimeout = connectMs;
            return this;
        }

        public RequestBuilder<T> retry(int count) {
            this.retryCount = count;
            return this;
        }

        public RequestBuilder<T> disableAutoAddParams() {
            this.autoAddParams = false;
            return this;
        }

        public Request<T> build(Class<T> responseType) {
            Request<T> request = new Request<>();
            request.setUrl(url);
            request.method = method;
            request.headers.putAll(headers);
            request.params.putAll(paramMap);
            request.body = body;
            request.responseType = responseType;
            request.parser = parser;
            request.cacheMode = cacheMode;
            request.cacheKey = cacheKey;
            request.cacheExpireMs = cacheExpireMs;
            request.connectTimeout = connectTimeout;
            request.readTimeout = readTimeout;
            request.writeTimeout = writeTimeout;
            request.retryCount = retryCount;
            request.tag = tag;
            request.autoAddParams = autoAddParams;
            request.ifaceParamsEnabled = ifaceParamsEnabled;
            request.ifaceHeadersEnabled = ifaceHeadersEnabled;
            request.ifaceSignEnabled = ifaceSignEnabled;
            request.needSecurityParams = autoAddNetSecurityParams;
            request.config.keepAlive = configBuilder.keepAlive;
            request.config.gatewayEnabled = configBuilder.gatewayEnabled;
            request.config.statisticsEnabled = configBuilder.statisticsEnabled;
            request.config.timeoutType = configBuilder.timeoutType;
            request.compressed = compressed;
            request.debug = debug;
            request.statsListener = statsListener;
            request.traceListener = traceListener;
            request.priority = highPriority && priority.compareTo(Priority.HIGH) < 0 ? Priority.HIGH : priority;
            request.hostResolver = hostResolver;
            request.callBackOnWorkThread = callbackOnWorkThread;
            if (!cacheEnabled) {
                request.cacheMode = CACHE_MODE.ONLY_NET;
            }
            return request;
        }

        public Request<T> buildRequest(Class<T> responseType) {
            return build(responseType);
        }
    }
}

package com.velreren.net.adapter;

import org.velreren.net.Request;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.account.IpHostResolver;
import app.account.RequestInterceptor;
import app.network4.RequestConverter;
import callback2.Fetcher;
import network.HttpCallback;
import net.rentarex.Response2;
import network.HttpResponse;

/**
 * A request of the network adapter layer: built with a Builder, then sent (sendRequest, answer on
 * the callback) or executed on the calling thread (execute). app.network4.RequestConverter turns
 * it into a request of the network library.
 */
public class HttpRequest<T> {
    public enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD
    }

    private static final RequestConverter CONVERTER = new RequestConverter();

    public final String url;
    public final Method method;
    public final HashMap<String, String> headers;
    public final HashMap<String, String> params;
    public final PostBody<?> postBody;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final int retryCount;
    /** Whether the common parameters of the app are added to the url. */
    public final boolean autoAddParams;
    public final Class<T> responseType;
    public final Type genericType;
    public final Fetcher<T> parser;
    public final IpHostResolver ipHostResolver;
    public final RequestInterceptor interceptor;
    public final RequestPriority priority;
    public final boolean noCache;
    public final boolean autoCache;
    public volatile boolean cancelled;
    public HttpCallback<T> callback;

    HttpRequest(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        params = builder.params;
        postBody = builder.postBody;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        retryCount = builder.retryCount;
        autoAddParams = builder.autoAddParams;
        genericType = builder.genericType;
        responseType = builder.responseType;
        parser = builder.parser;
        ipHostResolver = builder.ipHostResolver;
        interceptor = builder.interceptor;
        priority = builder.priority;
        noCache = builder.noCache;
        autoCache = builder.autoCache;
        cancelled = builder.cancelled;
    }

    /** Sends the request; the answer (or the failure) goes to the callback. */
    public void sendRequest(HttpCallback<T> callback) {
        this.callback = callback;
        CONVERTER.execute(this);
    }

    /** Runs the request on the calling thread and returns its answer or the failure. */
    @SuppressWarnings("unchecked")
    public HttpResponse<T> execute() {
        Request<T> request = (Request<T>) RequestConverter.convertRequest(this);
        Response2<T> response = request.execute();
        return new HttpResponse<>(response.body, response.error, response.code);
    }

    public static class Builder<T> {
        public String url;
        public Method method = Method.GET;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> params = new HashMap<>();
        public PostBody<?> postBody;
        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;
        public int retryCount;
        public boolean autoAddParams = true;
        /** The type the answer is parsed to; a Class here also sets responseType. */
        public Type genericType;
        public Class<T> responseType;
        public Fetcher<T> parser;
        public IpHostResolver ipHostResolver;
        public RequestInterceptor interceptor;
        public RequestPriority priority = RequestPriority.NORMAL;
        public boolean noCache;
        public boolean autoCache = true;
        public boolean cancelled;

        public Builder<T> addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder<T> addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public HttpRequest<T> build() {
            if (responseType == null && genericType instanceof Class) {
                responseType = (Class<T>) genericType;
            }
            return new HttpRequest<>(this);
        }
    }
}

package org.velreren.net;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.index.ResourceIndex;
import app.net.executor.HttpRequestExecutor;
import app.net.executor.RequestInterceptor;
import app.net.executor.RequestSink;
import app.player2.AuthCookieCallback;
import app.util.ToastHelper;
import net.garrobex.ClientBuilder;
import net.sydalor.ParserFactory;
import network4.NetworkQualityReceiver;

/**
 * The network library's client manager. There is one instance; init(context, builder) keeps the
 * builder as the client config and builds the HTTP stack from it once.
 */
public final class HttpManager {

    public static final class InstanceHolder {
        public static final HttpManager RequestTracer = new HttpManager();
    }

    /** Domain-only host records. */
    public final ResourceIndex b = new ResourceIndex();
    /** Host to request-path records. */
    public final ResourceIndex c = new ResourceIndex();
    /** The HTTP stack; null until init. */
    public HttpRequestExecutor h;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Config config;
    public boolean detailLogEnabled;
    /** The application context; set by init (the stats read the network type with it). */
    public Context context;
    /** Run after each successful delivery (ResponseDelivery); null while none is registered. */
    public ArrayList<RequestInterceptor> interceptors;

    public synchronized void init(Context context, Builder builder) {
        if (initialized.get()) {
            return;
        }
        config = builder;
        this.context = context.getApplicationContext();
        detailLogEnabled = builder.debugEnabled;
        h = new HttpRequestExecutor(new ClientBuilder().buildClient(context, config));
        h.interceptors.addAll(config.interceptors);
        // Interceptors added to the config later reach the stack too.
        config.interceptors = h.interceptors;
        initialized.set(true);
    }

    /** The client config that the HTTP stack is built from. */
    public static class Config {
        public File cacheDir;
        public boolean debugEnabled;
        public int maxConnections;
        public int minConnections;
        public int maxThreads;
        public int minThreads;
        public int maxIdleConnections;
        public int maxRetryCount;
        public int connectTimeout;
        public int readTimeout;
        public boolean enableRetry;
        public int[] certLevels;
        public List<ParserFactory> converters = new ArrayList<>();
        public List<RequestSink> interceptors = new CopyOnWriteArrayList<>();
        public NetworkQualityReceiver qualityReceiver;
        public AuthCookieCallback authCallback;
        public ToastHelper toastHelper;
    }

    /** The config as callers fill it before init. */
    public static class Builder extends Config {
    }
}

/*
 * Singleton client that sends tagged GET requests carrying the app id and User-Agent headers.
 * Results come back through StringResponseListener for text or JsonResponseListener for JSON.
 * Those listeners post their follow-up tasks to mHandler, so parsing and error handling run on the
 * main thread. Each request is tagged with the string form of the caller's tag, and cancel uses
 * that same string to stop it.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import android.os.Handler;
import android.os.Looper;

import builder.RequestBuilder;

import debug.DebugLog;

import java.util.Map;

import listener.ErrorListener;
import listener.HeadersHandler;
import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.net.Request;
import org.velreren.net.dispatcher.tracer.RequestTracer;

@Deprecated
public enum SquareHttpClient {
    INSTANCE;

    private static final String UTF8 = "UTF-8";
    private static final String POST = "POST";


    public static SquareHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Bound to the main looper, so every task the response listeners post through it runs on the
     * UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void cancelAll() {

    }

    public void cancel(Object tag) {
        // Converts the tag the same way the request methods do: null becomes an empty string and
        // anything else goes through String.valueOf. Passing the same tag object therefore reaches
        // the same requests.
        RequestTracer.cancelByTag(tag == null ? "" : String.valueOf(tag));
    }

    private static void log(String msg) {
        DebugLog.debugFormat("square_http", msg);
    }

    final void handleHeaderMap(final HeadersHandler headersHandler, final Map<String, String> headerMap) {
        throw null;
    }

    public void asyncGetString(final HeadersHandler headersHandler,
                               String url,
                               ResponseListener<String> responseListener,
                               ErrorListener errorListener,
                               Object tag) {

        RequestBuilder<String> builder = new RequestBuilder<>();
        builder.url(url);
        builder.tag = tag == null ? "" : String.valueOf(tag);
        builder.addHeader("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
        builder.addHeader("User-Agent", BaseHttpRequests.USER_AGENT);
        // The request is built for String responses, so the listener receives the raw text.
        Request request = builder.build(String.class);
        request.sendRequest(new StringResponseListener(this));
    }

    public void asyncGet(final HeadersHandler headersHandler,
                         String url,
                         final ResponseListener<JSONObject> responseListener,
                         ErrorListener errorListener,
                         Object tag) {
        RequestBuilder<String> builder = new RequestBuilder<>();
        builder.url(url);
        builder.tag = tag == null ? "" : String.valueOf(tag);
        builder.addHeader("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
        builder.addHeader("User-Agent", BaseHttpRequests.USER_AGENT);
        Request request = builder.build(String.class);

        DebugLog.debugFormat("SquareHttpClient", "url: " + url);

        // The listener gets the Request so that a JSON parse failure can report its URL.
        JsonResponseListener jsonResponseListener = new JsonResponseListener(this, request);
        request.sendRequest(jsonResponseListener);
    }

    public void asyncPost(final HeadersHandler headersHandler,
                          String url,
                          Map<String, String> postBody,
                          final ResponseListener<JSONObject> responseListener,
                          ErrorListener errorListener,
                          Object tag) {
        throw null;
    }
}

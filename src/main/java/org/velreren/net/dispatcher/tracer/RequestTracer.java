package org.velreren.net.dispatcher.tracer;

import android.text.TextUtils;

import org.velreren.net.Request;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the requests that are on their way (sent and not yet answered), so that a caller who
 * only knows a request's address can cancel it.
 */
public final class RequestTracer {
    private static final Set<Request<?>> RUNNING = ConcurrentHashMap.newKeySet();

    private RequestTracer() {
    }

    public static void start(Request<?> request) {
        RUNNING.add(request);
    }

    public static void finish(Request<?> request) {
        RUNNING.remove(request);
    }

    /** Cancels every running request sent to url. */
    public static void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (Request<?> request : RUNNING) {
            if (url.equals(request.getUrl())) {
                request.cancel();
                RUNNING.remove(request);
            }
        }
    }

    /** Cancels every running request that carries tag. */
    public static void cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (Request<?> request : RUNNING) {
            if (tag.equals(request.getTag())) {
                request.cancel();
                RUNNING.remove(request);
            }
        }
    }
}

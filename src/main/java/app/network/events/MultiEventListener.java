/*
 * Fans out every OkHttp call event to each listener in listeners, in list order, so one call can
 * feed several EventListener instances. Six callbacks (connect, DNS and request-header start and
 * end) first stamp the current wall-clock time into the record that FrescoJalreVik.getOrCreateInfo
 * returns for the call's URL, then forward the event. getCallUrl supplies that URL as the record
 * key. When the URL is null no time is stored, but the event is still forwarded.
 * MultiEventListenerFactory fills listeners before OkHttp receives the instance.
 */
package app.network.events;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import image.pingback.FrescoJalreVik;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class MultiEventListener extends EventListener {
    /**
     * Delegates in dispatch order. The list is raw and each element is cast to EventListener at
     * dispatch, so adding anything else throws ClassCastException on the next event. If a delegate
     * throws, the delegates after it miss that event.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Returns the full request URL string used as the timing key, or null when the call, its
     * request or its URL is null. Calls to the same URL pass the same key to getOrCreateInfo.
     */
    public static String getCallUrl(Call call) {
        if (call == null || call.request() == null || call.request().url() == null) {
            return null;
        }
        return call.request().url().toString();
    }

    @Override
    public final void callEnd(Call call) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).callEnd(call);
        }
    }

    @Override
    public final void callFailed(Call call, IOException iOException) {
        // Every delegate gets the same IOException instance; a delegate that rethrows it stops the
        // loop, so the delegates after it miss the failure.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).callFailed(call, iOException);
        }
    }

    @Override
    public final void callStart(Call call) {
        Iterator it = this.listeners.iterator();
        // callStart is only forwarded; no stamp marks when the call as a whole began.
        while (it.hasNext()) {
            ((EventListener) it.next()).callStart(call);
        }
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        String callUrl = getCallUrl(call);
        // The fields hold wall-clock milliseconds, so durations are differences between them. For
        // example, a dnsStart of 1000 and a dnsEnd of 1020 give 20 ms of DNS lookup.
        long currentTimeMillis = System.currentTimeMillis();
        // The stamp is written only when a URL key exists; the delegates below are notified either
        // way.
        if (callUrl != null) {
            FrescoJalreVik.getOrCreateInfo(callUrl).connectEnd = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    /**
     * No time is stored on failure, so a failed attempt leaves its connectStart without a matching
     * connectEnd unless a later route succeeds.
     */
    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException iOException) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectFailed(call, inetSocketAddress, proxy, protocol, iOException);
        }
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        String callUrl = getCallUrl(call);
        // Paired with connectEnd. When a call retries or uses several routes, each attempt
        // overwrites connectStart.
        long currentTimeMillis = System.currentTimeMillis();
        if (callUrl != null) {
            FrescoJalreVik.getOrCreateInfo(callUrl).connectStart = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public final void dnsEnd(Call call, String str, @Nullable List<InetAddress> list) {
        String callUrl = getCallUrl(call);
        // The time is taken before the delegates run, so the stamp excludes any time spent inside
        // them.
        long currentTimeMillis = System.currentTimeMillis();
        if (callUrl != null) {
            FrescoJalreVik.getOrCreateInfo(callUrl).dnsEnd = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).dnsEnd(call, str, list);
        }
    }

    @Override
    public final void dnsStart(Call call, String str) {
        String callUrl = getCallUrl(call);
        long currentTimeMillis = System.currentTimeMillis();
        if (callUrl != null) {
            // When OkHttp reuses a pooled connection it skips DNS events, so neither DNS stamp is
            // written for that call.
            FrescoJalreVik.getOrCreateInfo(callUrl).dnsStart = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).dnsStart(call, str);
        }
    }

    @Override
    public final void requestBodyEnd(Call call, long j) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestBodyEnd(call, j);
        }
    }

    @Override
    public final void requestBodyStart(Call call) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestBodyStart(call);
        }
    }

    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        String callUrl = getCallUrl(call);
        long currentTimeMillis = System.currentTimeMillis();
        if (callUrl != null) {
            // The value goes into requestHeadEnd, whose name differs from the callback's;
            // requestHeadersStart writes the matching requestHeadStart.
            FrescoJalreVik.getOrCreateInfo(callUrl).requestHeadEnd = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestHeadersEnd(call, request);
        }
    }

    @Override
    public final void requestHeadersStart(Call call) {
        String callUrl = getCallUrl(call);
        long currentTimeMillis = System.currentTimeMillis();
        if (callUrl != null) {
            FrescoJalreVik.getOrCreateInfo(callUrl).requestHeadStart = currentTimeMillis;
        } else {
            ConcurrentHashMap concurrentHashMap = FrescoJalreVik.pingbackInfos;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestHeadersStart(call);
        }
    }

    @Override
    public final void responseBodyEnd(Call call, long j) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseBodyEnd(call, j);
        }
    }

    @Override
    public final void responseBodyStart(Call call) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseBodyStart(call);
        }
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseHeadersEnd(call, response);
        }
    }

    @Override
    public final void responseHeadersStart(Call call) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseHeadersStart(call);
        }
    }

    @Override
    public final void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).secureConnectEnd(call, handshake);
        }
    }

    @Override
    public final void secureConnectStart(Call call) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).secureConnectStart(call);
        }
    }
}

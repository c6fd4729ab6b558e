/*
 * Fans OkHttp call events out to an ordered list of listeners, so several observers can share the
 * single listener a call gets. CompositeEventListenerFactory.create fills both fields before
 * handing the instance to OkHttp, putting a new MetricsEventListener first and appending whatever
 * the registered factories return. Each override passes its arguments through unchanged, nulls
 * included, and keeps no state of its own, so the content and order of the list decide who sees
 * which event.
 */
package app.net.monitor;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Forwards every event to each listener in list order (stock OkHttp's events; the vendor fork's
 * id-taking forms and its extra events are not delivered by it). A listener that throws stops
 * delivery to the listeners after it, and the exception reaches the caller.
 */
public final class CompositeEventListener extends EventListener {
    /**
     * Same object as the first element of listeners; it receives events only through the list, and
     * this field just gives direct access to it.
     */
    public MetricsEventListener baseListener;
    /**
     * Must be set before the first event arrives, or each forwarding loop throws
     * NullPointerException; the loops iterate this list directly, so it should not be changed
     * while events may be in delivery.
     */
    public ArrayList<EventListener> listeners;

    @Override
    public void callEnd(Call call) {
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }
    }

    /**
     * Every listener receives the same IOException instance.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        for (EventListener listener : listeners) {
            listener.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }
    }

    /**
     * Proxy and protocol may be null; they are forwarded as they are, so each listener has to
     * handle null itself.
     */
    @Override
    public void connectEnd(
            Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
            @Nullable Protocol protocol) {
        for (EventListener listener : listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    /**
     * The exception may also be null here, and a null reaches every listener unchanged.
     */
    @Override
    public void connectFailed(
            Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol,
            @Nullable IOException ioe) {
        for (EventListener listener : listeners) {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener listener : listeners) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        for (EventListener listener : listeners) {
            listener.connectionAcquired(call, connection);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        for (EventListener listener : listeners) {
            listener.connectionReleased(call, connection);
        }
    }

    /**
     * A null address list is forwarded as is rather than replaced with an empty list.
     */
    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        for (EventListener listener : listeners) {
            listener.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        for (EventListener listener : listeners) {
            listener.dnsStart(call, domainName);
        }
    }

    /**
     * The byte count is passed through without checking, so all listeners see the same number.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        for (EventListener listener : listeners) {
            listener.requestBodyStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (EventListener listener : listeners) {
            listener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (EventListener listener : listeners) {
            listener.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        for (EventListener listener : listeners) {
            listener.responseBodyStart(call);
        }
    }

    /**
     * Each listener is handed the same Response object.
     */
    @Override
    public void responseHeadersEnd(Call call, Response cachedResponse) {
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(call, cachedResponse);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (EventListener listener : listeners) {
            listener.responseHeadersStart(call);
        }
    }

    /**
     * A null handshake is forwarded unchanged.
     */
    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        for (EventListener listener : listeners) {
            listener.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        for (EventListener listener : listeners) {
            listener.secureConnectStart(call);
        }
    }
}

package app.net.monitor;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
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
 * Forwards every event to each listener in list order, in both the id-taking and the plain form.
 * Each overload forwards only to the same overload, so a listener that overrides just one form
 * sees only events delivered in that form. A listener that throws stops delivery to the listeners
 * after it, and the exception reaches the caller.
 */
public final class CompositeEventListener extends EventListener {
    /**
     * When the factory builds this object, baseListener is also the first element of listeners and
     * gets its events through the loops. Calling it directly as well would deliver each event to
     * it twice.
     */
    public MetricsEventListener baseListener;
    /**
     * It is iterated without locking or copying, so it must not change while events are being
     * delivered. If it is still null, the first event throws NullPointerException.
     */
    public ArrayList<EventListener> listeners;

    /**
     * The id is passed through unchanged so that listeners can match the events of one call.
     */
    @Override public void callEnd(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.callEnd(id, call);
        }
    }

    @Override public void callFailed(int id, Call call, IOException ioe) {
        for (EventListener listener : listeners) {
            listener.callFailed(id, call, ioe);
        }
    }

    @Override public void callStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.callStart(id, call);
        }
    }

    @Override public void callSuccess(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.callSuccess(id, call);
        }
    }

    @Override public void connectEnd(
            int id, Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
            @Nullable Protocol protocol) {
        for (EventListener listener : listeners) {
            listener.connectEnd(id, call, inetSocketAddress, proxy, protocol);
        }
    }

    /**
     * The proxy, protocol and exception may be null; they are handed on without checks.
     */
    @Override public void connectFailed(
            int id, Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol,
            @Nullable IOException ioe) {
        for (EventListener listener : listeners) {
            listener.connectFailed(id, call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override public void connectStart(int id, Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener listener : listeners) {
            listener.connectStart(id, call, inetSocketAddress, proxy);
        }
    }

    /**
     * Listeners without an override of this event simply ignore it. The same holds for
     * transferV6FallbackV4.
     */
    @Override public void connectV6FallbackV4(int id, Call call, Inet6Address inet6Address, Inet4Address inet4Address,
                                              Exception ext) {
        for (EventListener listener : listeners) {
            listener.connectV6FallbackV4(id, call, inet6Address, inet4Address, ext);
        }
    }

    @Override public void connectionAcquired(int id, Call call, Connection connection) {
        for (EventListener listener : listeners) {
            listener.connectionAcquired(id, call, connection);
        }
    }

    @Override public void connectionReleased(int id, Call call, Connection connection) {
        for (EventListener listener : listeners) {
            listener.connectionReleased(id, call, connection);
        }
    }

    /**
     * The address list may be null and is passed on as is.
     */
    @Override
    public void dnsEnd(int id, Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        for (EventListener listener : listeners) {
            listener.dnsEnd(id, call, domainName, inetAddressList);
        }
    }

    @Override public void dnsStart(int id, Call call, String domainName) {
        for (EventListener listener : listeners) {
            listener.dnsStart(id, call, domainName);
        }
    }

    /**
     * This event carries no Call, only the id and the next request.
     */
    @Override public void followUpRequest(int id, Request nextRequest) {
        for (EventListener listener : listeners) {
            listener.followUpRequest(id, nextRequest);
        }
    }

    @Override public void requestBodyEnd(int id, Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.requestBodyEnd(id, call, byteCount);
        }
    }

    @Override public void requestBodyStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.requestBodyStart(id, call);
        }
    }

    @Override public void requestHeadersEnd(int id, Call call, Request request) {
        for (EventListener listener : listeners) {
            listener.requestHeadersEnd(id, call, request);
        }
    }

    @Override public void requestHeadersStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.requestHeadersStart(id, call);
        }
    }

    @Override public void responseBodyEnd(int id, Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(id, call, byteCount);
        }
    }

    @Override public void responseBodyStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.responseBodyStart(id, call);
        }
    }

    @Override public void responseHeadersEnd(int id, Call call, Response response) {
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(id, call, response);
        }
    }

    @Override public void responseHeadersStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.responseHeadersStart(id, call);
        }
    }

    @Override public void secureConnectEnd(int id, Call call, @Nullable Handshake handshake) {
        for (EventListener listener : listeners) {
            listener.secureConnectEnd(id, call, handshake);
        }
    }

    @Override public void secureConnectStart(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.secureConnectStart(id, call);
        }
    }

    @Override public void transferV6FallbackV4(int id, Call call, Inet6Address inet6Address, Inet4Address inet4Address,
                                               Exception ext) {
        for (EventListener listener : listeners) {
            listener.transferV6FallbackV4(id, call, inet6Address, inet4Address, ext);
        }
    }

    @Override
    public void callEnd(Call call) {
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }
    }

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

    @Override
    public void callSuccess(Call call) {
        for (EventListener listener : listeners) {
            listener.callSuccess(call);
        }
    }

    @Override
    public void connectEnd(
            Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
            @Nullable Protocol protocol) {
        for (EventListener listener : listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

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
    public void connectV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception ext) {
        for (EventListener listener : listeners) {
            listener.connectV6FallbackV4(call, inet6Address, inet4Address, ext);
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

    @Override
    public void followUpRequest(Request nextRequest) {
        for (EventListener listener : listeners) {
            listener.followUpRequest(nextRequest);
        }
    }

    /**
     * This event has only the id form, so it reaches listeners through this single method.
     */
    @Override
    public void onComplexFinish(int id, Call call) {
        for (EventListener listener : listeners) {
            listener.onComplexFinish(id, call);
        }
    }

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
     * Forwards the same Response object that the caller passed in.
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

    @Override
    public void transferV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception ext) {
        for (EventListener listener : listeners) {
            listener.transferV6FallbackV4(call, inet6Address, inet4Address, ext);
        }
    }
}

/*
 * Fills one NetStats record from OkHttp call events. Each start callback stamps
 * SystemClock.elapsedRealtime() and the matching end callback turns that stamp into a duration.
 * Sizes, protocol, TLS details, server IP and response code are recorded alongside. The acquired
 * Connection is kept so the request-header callbacks can fill fields that connect events leave
 * empty on a reused connection. callFailed maps the IOException type to a numeric error code
 * unless connectFailed already set one. Then callEnd or callFailed passes the finished record to
 * the optional RequestHolder.
 */
package app.net.monitor;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;

import javax.net.ssl.SSLException;

import account.bind.RequestHolder;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import url.cache.UrlEntryCache;

/**
 * Collects timing, size and error details for a call into its NetStats (stock OkHttp events; the
 * vendor fork's per-index "complex" records, proxy address flags and follow-up events are not
 * delivered by it).
 */
public final class MetricsEventListener extends EventListener {
    /**
     * Every callback writes into this one object, and callEnd and callFailed hand this same
     * instance to listener.
     */
    public final NetStats metrics = new NetStats();

    /**
     * Optional receiver of the finished stats; when null, callEnd and callFailed only record the
     * duration.
     */
    public RequestHolder listener = null;

    /** The connection the call acquired; requestHeadersStart/End read its handshake, route and protocol. */
    public Connection connection;

    @Override
    public final void callEnd(final Call call) {
        // callStartTime is stamped once in callStart, so this duration counts from the call start.
        NetStats state = metrics;
        state.callDuration = SystemClock.elapsedRealtime() - state.callStartTime;
        // A null second argument marks a completed call; callFailed passes its IOException with
        // the same record instead.
        if (listener != null) {
            listener.onResponseDone(state, null);
        }
    }

    @Override
    public final void callFailed(final Call call, final IOException ioe) {
        NetStats state = metrics;
        state.callDuration = SystemClock.elapsedRealtime() - state.callStartTime;
        state.exception = ioe;
        // A code already set by connectFailed (connect timeout or ConnectException) is kept, so
        // the connect-stage classification wins over the mapping below.
        if (state.errorCode == 0) {
            // Branch order matters: BindException, ConnectException, NoRouteToHostException and
            // PortUnreachableException are SocketException subclasses, so they must be tested
            // before the SocketException branch or they would all get 80011201.
            if (ioe instanceof SocketTimeoutException) {
                // A stamped responseHeadersEndTime means the headers had arrived and the timeout
                // hit while reading the body, giving 80010704; with it still 0 the code is
                // 80010701.
                if (state.responseHeadersEndTime > 0) {
                    state.errorCode = 80010704;
                } else {
                    state.errorCode = 80010701;
                }
            } else if (ioe instanceof UnknownHostException) {
                state.errorCode = 80010301;
            } else if (ioe instanceof BindException) {
                state.errorCode = 80010401;
            } else if (ioe instanceof ConnectException) {
                state.errorCode = 80010501;
            } else if (ioe instanceof SSLException) {
                state.errorCode = 80010601;
            } else if (ioe instanceof HttpRetryException) {
                state.errorCode = 80010801;
            } else if (ioe instanceof NoRouteToHostException) {
                state.errorCode = 80010901;
            } else if (ioe instanceof PortUnreachableException) {
                state.errorCode = 80001001;
            } else if (ioe instanceof ProtocolException) {
                state.errorCode = 80011101;
            } else if (ioe instanceof SocketException) {
                state.errorCode = 80011201;
            } else if (ioe instanceof UnknownServiceException) {
                state.errorCode = 80011301;
            } else {
                // Every IOException not matched above gets this catch-all code.
                state.errorCode = 80010101;
            }
        }

        if (listener != null) {
            listener.onResponseDone(state, ioe);
        }
    }

    @Override
    public final void callStart(final Call call) {
        NetStats base = metrics;
        NetStats state;
        // Only the first callStart stamps the call start time.
        if (base.callStartTime <= 0) {
            base.callStartTime = SystemClock.elapsedRealtime();
        }
        state = base;
        // OkHttp's header() returns null when the request has no X-B3-TraceId header, leaving
        // traceId null.
        state.traceId = call.request().header("X-B3-TraceId");
        if (call != null && call.request() != null && call.request().url() != null) {
            state.url = call.request().url().toString();
        } else {
            state.url = null;
        }
        // host and path come from parsing the full URL with android.net.Uri, and urlKey holds the
        // URL as normalized by UrlEntryCache.
        if (!TextUtils.isEmpty(state.url)) {
            Uri uri = Uri.parse(state.url);
            state.host = uri.getHost();
            state.path = uri.getPath();
            state.urlKey = UrlEntryCache.normalizeUrl(state.url);
        }
        state.callStartTime = base.callStartTime;
    }

    @Override
    public final void connectEnd(final Call call,
                           final InetSocketAddress inetSocketAddress, @Nullable final Proxy proxy,
                           @Nullable final Protocol protocol) {
        NetStats state = metrics;
        // connectStartTime is overwritten on every connectStart, so when several connect attempts
        // are made this covers only the latest one.
        state.connectDuration = SystemClock.elapsedRealtime() - state.connectStartTime;
        // A null protocol leaves the field empty, which lets requestHeadersEnd fill it from the
        // acquired connection.
        state.protocol = protocol != null ? protocol.toString() : null;
    }

    @Override
    public final void connectFailed(final Call call,
                              final InetSocketAddress inetSocketAddress, @Nullable final Proxy proxy,
                              @Nullable final Protocol protocol, @Nullable final IOException ioe) {

        NetStats state = metrics;
        state.connectDuration = SystemClock.elapsedRealtime() - state.connectStartTime;
        state.protocol = protocol != null ? protocol.toString() : null;
        // Only timeouts (80010702, distinct from callFailed's 80010701) and ConnectException get a
        // code here; other connect errors leave errorCode for callFailed to classify.
        if (ioe instanceof SocketTimeoutException) {
            state.errorCode = 80010702;
        } else if (ioe instanceof ConnectException) {
            state.errorCode = 80010501;
        }
    }

    @Override
    public final void connectStart(final Call call,
                             final InetSocketAddress inetSocketAddress, final Proxy proxy) {
        NetStats state = metrics;
        state.connectStartTime = SystemClock.elapsedRealtime();

        // A non-empty X_UPROXY request header takes priority over the address being connected to;
        // if neither is available serverIp keeps its previous value.
        String X_UPROXY = call.request().header("X_UPROXY");
        if (!TextUtils.isEmpty(X_UPROXY)) {
            state.serverIp = X_UPROXY;
        } else if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            state.serverIp = inetSocketAddress.getAddress().getHostAddress();
        }

    }

    @Override
    public final void dnsEnd(final Call call, final String domainName,
                       @Nullable final List<InetAddress> inetAddressList) {
        NetStats state = metrics;
        state.dnsDuration = SystemClock.elapsedRealtime() - state.dnsStartTime;
    }

    @Override
    public final void dnsStart(final Call call, final String domainName) {
        NetStats state = metrics;
        state.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void connectionAcquired(final Call call, final Connection connection) {
        // This fires for pooled connections too, so the header callbacks can read route, protocol
        // and handshake even when connect and TLS events were skipped.
        this.connection = connection;
    }

    @Override
    public final void requestBodyEnd(
                               final Call call, final long byteCount) {
        NetStats state = metrics;
        // The end stamp is kept, not just the duration, because responseHeadersEnd measures server
        // wait from it.
        state.requestBodyEndTime = SystemClock.elapsedRealtime();
        state.requestBodyDuration = state.requestBodyEndTime - state.requestBodyStartTime;
        state.requestBodySize = byteCount;
    }

    @Override
    public final void requestBodyStart(final Call call) {
        NetStats state = metrics;
        state.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void requestHeadersEnd(
                                  final Call call, final Request request) {
        NetStats state = metrics;
        //state.serverIp 在 connectStart 阶段没取到值，那么尝试从这里再次获取值
        if (TextUtils.isEmpty(state.serverIp)) {
            // Same rule as connectStart: X_UPROXY first, otherwise the acquired connection's route
            // address; with no connection serverIp becomes null.
            String X_UPROXY = call.request().header("X_UPROXY");
            if (!TextUtils.isEmpty(X_UPROXY)) {
                state.serverIp = X_UPROXY;
            } else {
                String ipStr = null;
                if (connection != null) {
                    InetSocketAddress inetSocketAddress = connection.route().socketAddress();
                    if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                        ipStr = inetSocketAddress.getAddress().getHostAddress();
                    }
                }
                state.serverIp = ipStr;
            }
        }

        // A reused connection skips connectEnd, so the protocol is read from the connection
        // instead.
        if (TextUtils.isEmpty(state.protocol)) {
            if (connection != null) {
                Protocol protocol = connection.protocol();
                state.protocol = protocol != null ? protocol.toString() : null;
            }
        }

        // OkHttp's byteCount() is the HTTP/1.1-encoded size of the headers, so for HTTP/2 it
        // approximates the size before HPACK compression.
        state.requestHeadersSize = request.headers().byteCount();
        state.requestHeadersEndTime = SystemClock.elapsedRealtime();
        state.requestHeadersDuration = state.requestHeadersEndTime - state.requestHeadersStartTime;
        state.method = request.method();
        // Overwrites the host parsed in callStart with the host of the request as written.
        state.host = request.url().host();
        state.scheme = request.url().scheme();
        state.connectionHeader = request.header("Connection");
    }

    @Override
    public final void requestHeadersStart(final Call call) {
        NetStats state = metrics;
        state.requestHeadersStartTime = SystemClock.elapsedRealtime();

        // Reading the handshake here also covers reused connections, where secureConnectEnd does
        // not fire for this call.
        // The allocation count and network type are the vendor fork's connection fields.
        if (connection != null) {
            Handshake handshake = connection.handshake();
            if (handshake != null) {
                state.tlsVersion = handshake.tlsVersion().javaName();
                state.cipherSuite = handshake.cipherSuite().javaName();
            }
        }
    }

    @Override
    public final void responseBodyEnd(
                                final Call call, final long byteCount) {
        NetStats state = metrics;
        state.responseBodySize = byteCount;
        state.responseBodyDuration = SystemClock.elapsedRealtime() - state.responseBodyStartTime;
    }

    @Override
    public final void responseBodyStart(
            final Call call) {
        NetStats state = metrics;
        state.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void responseHeadersEnd(
            final Call call, final Response response) {
        NetStats state = metrics;
        state.responseHeadersEndTime = SystemClock.elapsedRealtime();
        state.responseHeadersDuration = state.responseHeadersEndTime - state.responseHeadersStartTime;

        state.responseCode = response.code();
        // OkHttp matches header names without regard to case, so this finds Content-Encoding; null
        // when the response has no such header.
        state.contentEncoding = response.header("content-encoding");
        state.responseHeadersSize = response.headers().byteCount();
        // Server wait runs from the last byte sent; e.g. request body end 1200 and response
        // headers end 1500 give 300 ms. A zero requestBodyEndTime measures from the end of the
        // request headers instead.
        if (state.requestBodyEndTime != 0) {
            state.serverWaitDuration = state.responseHeadersEndTime - state.requestBodyEndTime;
        } else {
            state.serverWaitDuration = state.responseHeadersEndTime - state.requestHeadersEndTime;
        }
    }

    @Override
    public final void responseHeadersStart(
            final Call call) {
        NetStats state = metrics;
        state.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void secureConnectEnd(final Call call,
                                 @Nullable final Handshake handshake) {
        NetStats state = metrics;
        // Runs when this call performs a TLS handshake; requestHeadersStart reads the same two
        // values from the connection, so reused TLS connections are covered as well.
        state.tlsVersion = handshake.tlsVersion().javaName();
        state.cipherSuite = handshake.cipherSuite().javaName();
        state.secureConnectDuration = SystemClock.elapsedRealtime() - state.secureConnectStartTime;
    }

    @Override
    public final void secureConnectStart(
            final Call call) {
        NetStats state = metrics;
        state.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

}

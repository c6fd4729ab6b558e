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
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.QYConnUtils;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.complex.ComplexIndexHelper;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiyi.extension.QYInetSocketAddress;

import app.router2.UrlUtils;

/**
 * Collects timing, size and error details for a call into the base NetStats. In request mode each
 * index gets its own record in records; in connection mode only connect-phase events do.
 */
public final class MetricsEventListener extends EventListener {
    public final NetStats metrics = new NetStats();

    public RequestHolder listener = null;

    @Override
    public final void callEnd(int complexIndex, final Call call) {
        // callStartTime was copied from the base record in callStart, so this duration counts from
        // the first call start of all indexes.
        NetStats state = getRecord(complexIndex, false);
        state.callDuration = SystemClock.elapsedRealtime() - state.callStartTime;
        if (listener != null) {
            listener.onResponseDone(state, null);
        }
    }

    @Override
    public final void callFailed(int complexIndex, final Call call, final IOException ioe) {
        NetStats state = getRecord(complexIndex, false);
        state.callDuration = SystemClock.elapsedRealtime() - state.callStartTime;
        state.exception = ioe;
        // A code already set, for example by connectFailed, is kept; only an unset code is derived
        // from the exception here.
        if (state.errorCode == 0) {
            // Branch order matters: BindException, ConnectException, NoRouteToHostException and
            // PortUnreachableException all extend SocketException, so the SocketException branch
            // must stay after them.
            if (ioe instanceof SocketTimeoutException) {
                // A timeout after response headers arrived gets a different code from one before
                // them.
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
                state.errorCode = 80010101;
            }
        }

        if (listener != null) {
            listener.onResponseDone(state, ioe);
        }
    }

    @Override
    public final void callStart(int complexIndex, final Call call) {
        NetStats base = metrics;
        NetStats state;
        // Only the first callStart stamps the base record, so every record shares one call start
        // time.
        if (base.callStartTime <= 0) {
            base.callStartTime = SystemClock.elapsedRealtime();
        }
        // In connection mode with needRecord false this returns the base record itself.
        state = getRecord(complexIndex, false);
        state.traceId = call.request().header("X-B3-TraceId");
        if (call != null && call.request() != null && call.request().url() != null) {
            state.url = call.request().url().toString();
        } else {
            state.url = null;
        }
        // host, path and urlKey keep their previous values when there is no URL.
        if (!TextUtils.isEmpty(state.url)) {
            Uri uri = Uri.parse(state.url);
            state.host = uri.getHost();
            state.path = uri.getPath();
            state.urlKey = UrlUtils.getUrlKey(state.url);
        }
        state.callStartTime = base.callStartTime;
    }

    @Override
    public final void connectEnd(int complexIndex, final Call call,
                           final InetSocketAddress inetSocketAddress, @Nullable final Proxy proxy,
                           @Nullable final Protocol protocol) {
        // needRecord is true for connect and TLS events, so in connection mode they go to a
        // per-connection record rather than the base.
        NetStats state = getRecord(complexIndex, true);
        state.connectDuration = SystemClock.elapsedRealtime() - state.connectStartTime;
        state.protocol = protocol != null ? protocol.toString() : null;
    }

    @Override
    public final void connectFailed(int complexIndex, final Call call,
                              final InetSocketAddress inetSocketAddress, @Nullable final Proxy proxy,
                              @Nullable final Protocol protocol, @Nullable final IOException ioe) {

        NetStats state = getRecord(complexIndex, true);
        state.connectDuration = SystemClock.elapsedRealtime() - state.connectStartTime;
        state.protocol = protocol != null ? protocol.toString() : null;
        // Only timeouts and refused connections set a code here. The connect-timeout code differs
        // from the call-level ones, and callFailed keeps it.
        if (ioe instanceof SocketTimeoutException) {
            state.errorCode = 80010702;
        } else if (ioe instanceof ConnectException) {
            state.errorCode = 80010501;
        }
    }

    @Override
    public final void connectStart(int complexIndex, final Call call,
                             final InetSocketAddress inetSocketAddress, final Proxy proxy) {
        NetStats state = getRecord(complexIndex, true);
        state.connectStartTime = SystemClock.elapsedRealtime();

        // A non-empty X_UPROXY request header takes priority over the resolved socket address as
        // the server IP.
        String X_UPROXY = call.request().header("X_UPROXY");
        if (!TextUtils.isEmpty(X_UPROXY)) {
            state.serverIp = X_UPROXY;
        } else if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            state.serverIp = inetSocketAddress.getAddress().getHostAddress();
        }

        recordProxyInfo(complexIndex, call);
    }

    /**
     * Records address type and the isb flags (stored as 1 or 0) only for a RealCall whose socket
     * address is a QYInetSocketAddress. Otherwise nothing changes. do/while(false) only gives an
     * early exit.
     */
    public final void recordProxyInfo(int complexIndex, final Call call) {
        do {
            if (!(call instanceof RealCall)) {
                break;
            }
            NetStats state = getRecord(complexIndex, false);
            InetSocketAddress socketAddress = ((RealCall) call).getInetSocketAddress();
            if (!(socketAddress instanceof QYInetSocketAddress)) {
                break;
            }
            QYInetSocketAddress inetSocketAddress = (QYInetSocketAddress) socketAddress;
            state.addressType = inetSocketAddress.getType();
            state.isbFirst = inetSocketAddress.isIsbFirst() ? 1 : 0;
            state.isbAddress = inetSocketAddress.isIsbAdress() ? 1 : 0;
        } while (false);
    }

    @Override
    public final void dnsEnd(int complexIndex, final Call call, final String domainName,
                       @Nullable final List<InetAddress> inetAddressList) {
        NetStats state = getRecord(complexIndex, false);
        state.dnsDuration = SystemClock.elapsedRealtime() - state.dnsStartTime;
    }

    @Override
    public final void dnsStart(int complexIndex, final Call call, final String domainName) {
        NetStats state = getRecord(complexIndex, false);
        state.dnsStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the record an event writes into. getIndex is 1-based, so index 1 maps to records[0].
     * The first call fixes base.complexMode.
     */
    public final NetStats getRecord(final int complexIndex,
                                      final boolean needRecord) {
        int complexModel = ComplexIndexHelper.mode(complexIndex);
        NetStats base = metrics;
        int length = base.complexMode;
        NetStats[] stateArray = base.records;
        if (length <= 0) {
            base.complexMode = complexModel;
        }
        if ((complexModel == ComplexIndexHelper.COMPLEX_MODE_CONNECTION && needRecord)
                || (complexModel == ComplexIndexHelper.COMPLEX_MODE_REQUEST)) {
            // Set once, when the first sub-record is requested. It is the origin for every
            // startOffset.
            if (base.recordStartTime <= 0) {
                base.recordStartTime = SystemClock.elapsedRealtime();
            }
            int index = ComplexIndexHelper.getIndex(complexIndex) - 1;
            // The record array grows to the highest index seen.
            if (stateArray == null || index >= stateArray.length) {
                stateArray = java.util.Arrays.copyOf(stateArray == null ? new NetStats[0] : stateArray, index + 1);
                base.records = stateArray;
            }
            NetStats singleRecord = stateArray[index];

            if (singleRecord == null) {
                singleRecord = new NetStats();
                singleRecord.complexMode = complexModel;
                singleRecord.recordStartTime = SystemClock.elapsedRealtime();
                // Example: a record created 120 ms after the first sub-record gets startOffset
                // 120.
                singleRecord.startOffset = singleRecord.recordStartTime - base.recordStartTime;
                stateArray[index] = singleRecord;
            }
            return singleRecord;
        } else {
            return base;
        }
    }

    @Override
    public final void followUpRequest(int complexIndex, final Request request) {
        NetStats state = getRecord(complexIndex, false);
        String url = request.url().toString();
        // Redirects are appended in order with wall-clock milliseconds. A JSONException is only
        // logged, and that entry is dropped.
        if (state.followUps == null) {
            state.followUps = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("timestamp", System.currentTimeMillis());
            state.followUps.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onComplexFinish(int complexIndex, Call call) {
        // Stores the raw complexIndex, not the 1-based index taken from it.
        metrics.complexFinishIndex = complexIndex;
    }

    @Override
    public final void requestBodyEnd(int complexIndex,
                               final Call call, final long byteCount) {
        NetStats state = getRecord(complexIndex, false);
        state.requestBodyEndTime = SystemClock.elapsedRealtime();
        state.requestBodyDuration = state.requestBodyEndTime - state.requestBodyStartTime;
        state.requestBodySize = byteCount;
    }

    @Override
    public final void requestBodyStart(int complexIndex, final Call call) {
        NetStats state = getRecord(complexIndex, false);
        state.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void requestHeadersEnd(int complexIndex,
                                  final Call call, final Request request) {
        NetStats state = getRecord(complexIndex, false);
        //state.serverIp 在 connectStart 阶段没取到值，那么尝试从这里再次获取值
        if (TextUtils.isEmpty(state.serverIp)) {
            String X_UPROXY = call.request().header("X_UPROXY");
            if (!TextUtils.isEmpty(X_UPROXY)) {
                state.serverIp = X_UPROXY;
            } else {
                String ipStr = null;
                if (Internal.instance.streamAllocation(call) != null
                        && Internal.instance.streamAllocation(call).connection() != null
                        && Internal.instance.streamAllocation(call).connection().route() != null) {
                    // Falls back to the address of the current connection's route. serverIp ends
                    // up null when none is available.
                    InetSocketAddress inetSocketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
                    if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                        ipStr = inetSocketAddress.getAddress().getHostAddress();
                    }
                }
                state.serverIp = ipStr;
            }
        }

        // Covers calls on a reused pooled connection, where no connect events run and connectEnd
        // never set the protocol.
        if (TextUtils.isEmpty(state.protocol)) {
            if (Internal.instance.streamAllocation(call) != null && Internal.instance.streamAllocation(call).connection() != null) {
                Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
                state.protocol = protocol != null ? protocol.toString() : null;
            }
        }

        state.requestHeadersSize = request.headers().byteCount();
        state.requestHeadersEndTime = SystemClock.elapsedRealtime();
        state.requestHeadersDuration = state.requestHeadersEndTime - state.requestHeadersStartTime;
        state.method = request.method();
        // Overwrites the host parsed from the URL in callStart with the request's own URL host.
        state.host = request.url().host();
        state.scheme = request.url().scheme();
        state.connectionHeader = request.header("Connection");
    }

    @Override
    public final void requestHeadersStart(int complexIndex, final Call call) {
        NetStats state = getRecord(complexIndex, false);
        state.requestHeadersStartTime = SystemClock.elapsedRealtime();

        // Reading the handshake here also covers reused connections, where secureConnectEnd does
        // not fire for this call.
        RealConnection connection = QYConnUtils.getConnection((RealCall) call);
        if (connection != null) {
            state.allocationCount = connection.allocations.size();
            state.networkType = connection.getNetworkType();
            Handshake handshake = connection.handshake();
            if (handshake != null) {
                state.tlsVersion = handshake.tlsVersion().javaName();
                state.cipherSuite = handshake.cipherSuite().javaName();
            }
        }
        recordProxyInfo(complexIndex, call);
    }

    @Override
    public final void responseBodyEnd(int complexIndex,
                                final Call call, final long byteCount) {
        NetStats state = getRecord(complexIndex, false);
        state.responseBodySize = byteCount;
        state.responseBodyDuration = SystemClock.elapsedRealtime() - state.responseBodyStartTime;
    }

    @Override
    public final void responseBodyStart(
            int complexIndex, final Call call) {
        NetStats state = getRecord(complexIndex, false);
        state.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void responseHeadersEnd(
            int complexIndex, final Call call, final Response response) {
        NetStats state = getRecord(complexIndex, false);
        state.responseHeadersEndTime = SystemClock.elapsedRealtime();
        state.responseHeadersDuration = state.responseHeadersEndTime - state.responseHeadersStartTime;

        state.responseCode = response.code();
        state.contentEncoding = response.header("content-encoding");
        state.responseHeadersSize = response.headers().byteCount();
        // Server wait counts from the end of the request body when one was sent, otherwise from
        // the end of request headers. Example: body end 1000, headers end 1350 gives 350.
        if (state.requestBodyEndTime != 0) {
            state.serverWaitDuration = state.responseHeadersEndTime - state.requestBodyEndTime;
        } else {
            state.serverWaitDuration = state.responseHeadersEndTime - state.requestHeadersEndTime;
        }
    }

    @Override
    public final void responseHeadersStart(
            int complexIndex, final Call call) {
        NetStats state = getRecord(complexIndex, false);
        state.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void secureConnectEnd(int complexIndex, final Call call,
                                 @Nullable final Handshake handshake) {
        // Uses needRecord true, so this matches the record secureConnectStart wrote its start time
        // into.
        NetStats state = getRecord(complexIndex, true);
        state.tlsVersion = handshake.tlsVersion().javaName();
        state.cipherSuite = handshake.cipherSuite().javaName();
        state.secureConnectDuration = SystemClock.elapsedRealtime() - state.secureConnectStartTime;
    }

    @Override
    public final void secureConnectStart(
            int complexIndex, final Call call) {
        NetStats state = getRecord(complexIndex, true);
        state.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

}

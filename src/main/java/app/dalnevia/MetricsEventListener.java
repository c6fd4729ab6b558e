/*
 * Records the timings and connection details of a network call into one CallTimings object by
 * listening to OkHttp call events. Most phases (dns, TLS, request headers, request body, response
 * headers, response body) store a start time at their start event and turn it into a duration at
 * the matching end event. Connect time is closed by either connectEnd or connectFailed.
 * connectionAcquired keeps the connection so requestHeadersEnd can fill in IP and protocol when no
 * connect event did. At callEnd or callFailed the total duration is measured from callStart, and
 * the metrics are attached to the image pingback entry found by the request URL.
 */
package app.dalnevia;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import image.pingback.FrescoJalreVik;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import network2.NetworkTypeUtils;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.basecore.imageloader.HttpClientFactory;
import org.velreren.basecore.imageloader.InterceptorHandler;
import org.velreren.context.QyContext;

public final class MetricsEventListener extends EventListener {

    /**
     * Every callback below writes into this one object, and callEnd and callFailed assign this
     * same reference to the pingback entry.
     */
    public final CallTimings metrics = new CallTimings();
    /** The call's connection, kept by connectionAcquired for requestHeadersEnd. */
    public Connection connection;

    /**
     * Gives null when the call, its request or its URL is null. callStart and both end handlers
     * use it, so the stored url and the pingback lookup key come from the same string form.
     */
    public static String callUrl(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // elapsedRealtime is monotonic, so durations built from it are not disturbed by wall-clock
        // changes.
        metrics.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        metrics.dnsEndTime = SystemClock.elapsedRealtime();
        // Example: a start at 1000 ms and an end at 1040 ms give a dnsDuration of 40.
        metrics.dnsDuration = metrics.dnsEndTime - metrics.dnsStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        metrics.connectStartTime = SystemClock.elapsedRealtime();
        // The IP is set only for a resolved address. An unresolved one has no InetAddress and
        // leaves ipAddress null, so requestHeadersEnd can fill it in later.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null)
            metrics.ipAddress = inetSocketAddress.getAddress().getHostAddress();
    }

    @Override
    public void secureConnectStart(Call call) {
        metrics.secureStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        metrics.secureEndTime = SystemClock.elapsedRealtime();
        // These secure events fire only for TLS connections, so secureDuration is only written for
        // HTTPS calls.
        metrics.secureDuration = metrics.secureEndTime - metrics.secureStartTime;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        // Protocol may be null. Otherwise its string form, such as http/1.1 or h2, is stored.
        metrics.protocol = protocol != null ? protocol.toString() : null;
        // Each connectStart overwrites connectStartTime, so with several route attempts this
        // measures only the latest one.
        metrics.connectDuration = SystemClock.elapsedRealtime() - metrics.connectStartTime;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        metrics.protocol = protocol != null ? protocol.toString() : null;
        // A failed attempt closes the connect duration the same way as a successful one.
        metrics.connectDuration = SystemClock.elapsedRealtime() - metrics.connectStartTime;
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Reported for new and pooled connections alike, before the request headers are sent.
        this.connection = connection;
    }

    @Override
    public void requestHeadersStart(Call call) {
        metrics.requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // Measured from requestHeadersStart.
        metrics.requestHeadersDuration = SystemClock.elapsedRealtime() - metrics.requestHeadersStartTime;

        // 连接阶段未记录到时, 从已建立的连接中补全IP和协议
        if (metrics.ipAddress == null) {
            // A reused pooled connection fires no connect events, so IP and protocol come from the
            // live connection that connectionAcquired reported.
            InetSocketAddress inetSocketAddress = connection.route().socketAddress();
            // Uses the same resolved-address check as connectStart.
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null)
                metrics.ipAddress = inetSocketAddress.getAddress().getHostAddress();
        }

        // Filled in from the live connection when no connect event set a protocol.
        if(metrics.protocol == null){
            Protocol protocol = connection.protocol();
            metrics.protocol = protocol != null ? protocol.toString() : null;
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        metrics.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        metrics.requestBodyEndTime = SystemClock.elapsedRealtime();
        // Example: a start at 2000 ms and an end at 2015 ms give a requestBodyDuration of 15.
        metrics.requestBodyDuration = metrics.requestBodyEndTime - metrics.requestBodyStartTime;
    }

    @Override
    public void responseHeadersStart(Call call) {
        metrics.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        metrics.responseHeadersEndTime = SystemClock.elapsedRealtime();
        // This is the wait from the request finishing until the response headers are read.
        metrics.responseHeadersDuration = metrics.responseHeadersEndTime - metrics.responseHeadersStartTime;

        if (response != null) {
            Handshake handshake = response.handshake();
            // Only responses with a TLS handshake record a cipher suite. Plain HTTP leaves
            // cipherSuite unchanged, and javaName gives the standard Java name of the suite.
            if (handshake != null && handshake.cipherSuite() != null) {
                metrics.cipherSuite = handshake.cipherSuite().javaName();
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        metrics.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        metrics.responseBodyEndTime = SystemClock.elapsedRealtime();
        // This is the time spent reading the response body.
        metrics.responseBodyDuration = metrics.responseBodyEndTime - metrics.responseBodyStartTime;
    }

    @Override
    public void callStart(Call call) {
        metrics.url = callUrl(call);
        // Both clocks are captured: wall time records when the call began, and elapsed time is the
        // base for callDuration.
        metrics.startWallTime = System.currentTimeMillis();
        metrics.startElapsed = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Call call) {
        // Example: a startElapsed of 5000 and a current elapsed time of 5320 give 320 ms.
        metrics.callDuration = SystemClock.elapsedRealtime() - metrics.startElapsed;

        // If no pingback entry is registered for this URL, the metrics are not attached anywhere.
        FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(callUrl(call));
        if (info != null) {
            info.requestRecord = metrics;
            // Marks the image as fetched over the network and clears the disk and memory source
            // flags.
            info.fromNetwork = true;
            info.fromDisk = false;
            info.fromMemory = false;
            info.fromMemoryAlt = false;
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The probe runs only when the failure is not a cancellation (message exactly "Canceled"),
        // a global event callback is installed and a network connection is reported. A null
        // exception or null message counts as not cancelled.
        if ((ioe == null || ioe.getMessage() == null || !ioe.getMessage().equals("Canceled"))
                && HttpClientFactory.eventCallback != null
                && NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            InterceptorHandler.INSTANCE.runProbe();
        }
        // From here on a failed call is recorded exactly as callEnd records a finished one, so
        // failed fetches are also tagged as coming from the network.
        metrics.callDuration = SystemClock.elapsedRealtime() - metrics.startElapsed;
        FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(callUrl(call));
        if (info != null) {
            info.requestRecord = metrics;
            info.fromNetwork = true;
            info.fromDisk = false;
            info.fromMemory = false;
            info.fromMemoryAlt = false;
        }
    }
}

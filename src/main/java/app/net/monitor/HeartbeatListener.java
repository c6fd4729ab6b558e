/*
 * Keeps an idle connection to one fixed host alive between requests by probing it on a timer.
 * Acquiring that host's connection cancels pending probes and resets the time budget; releasing it
 * schedules a TCP probe intervalMs later on HeartbeatHandler's looper. Each TCP probe writes one
 * urgent byte and reschedules itself until maxBeats beats are counted, switching to an HTTP
 * keep-alive when the probe fails, the connection looks unhealthy, or less than one interval of
 * budget remains.
 */
package app.net.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import org.velreren.net.HttpManager;
import org.velreren.net.NetLog;
import net.galvidor.GatewayChecker;
import net.garrobex.KeepAlive;

public final class HeartbeatListener extends EventListener {
    public HeartbeatHandler handler;
    /**
     * These two only gate scheduling in connectionReleased; the handler keeps its own copies that
     * drive the beat loop, so both sets must be configured.
     */
    public int intervalMs;
    public int maxBeats;

    @Override public void connectionAcquired(Call call, Connection connection) {
        final HeartbeatHandler handler = this.handler;
        final Route route = connection.route();
        final Address address = route.address();
        final HttpUrl url = address.url();
        final String host = url.host();

        // Only connections to this one fixed host take part in heartbeats; all others are ignored.
        if (host.equals("api.example")) {
            handler.removeMessages(HeartbeatHandler.SEND_TCP_HEART_BEAT);

            final Request request = call.request();
            final HttpUrl requestUrl = request.url();
            final String path = requestUrl.encodedPath();
            // Requests to a /keepalive path leave the count alone, so the keep-alive's own traffic
            // does not renew the beat budget; any other request restarts it from zero.
            if (!path.contains("/keepalive")) {
                handler.heartbeatCount.set(0);
            }

            // The time budget restarts on each acquisition, keep-alive requests included.
            handler.remainingTime.set(handler.initialTimeout);
        }
    }

    @Override public void connectionReleased(Call call, Connection connection) {
        final HeartbeatHandler handler = this.handler;
        final int intervalMs = this.intervalMs;
        final Route route = connection.route();
        final Address address = route.address();
        final HttpUrl url = address.url();
        final String host = url.host();

        // A zero or negative interval or beat limit turns scheduling off.
        if (host.equals("api.example") && intervalMs > 0 && maxBeats > 0) {
            handler.removeMessages(HeartbeatHandler.SEND_TCP_HEART_BEAT);
            // The connection rides in Message.obj, and the handler casts it back to
            // RealConnection.
            handler.sendMessageDelayed(
                    Message.obtain(handler, HeartbeatHandler.SEND_TCP_HEART_BEAT, connection), intervalMs);
        }
    }

    /**
     * Hands out the same listener for every call, so all calls share one handler and its counters.
     */
    public static final class HeartbeatListenerFactory implements Factory {
        public HeartbeatListener listener;

        @Override public EventListener create(Call call) {
            return listener;
        }
    }

    public static final class HeartbeatHandler extends Handler {
        private static final int SEND_TCP_HEART_BEAT = 1;
        private static final int SEND_HTTP_HEART_BEAT = 2;
        private static final int GATE_WAY_WORK_PROBE = 3;

        public int intervalMs;
        public int maxBeats;

        public int initialTimeout;

        /**
         * Atomic because they are touched from OkHttp's call threads in the listener, from this
         * handler's looper thread and from the keep-alive callback.
         */
        public AtomicInteger heartbeatCount;
        public AtomicBoolean sendInFlight;
        public AtomicInteger remainingTime;

        public HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override public void handleMessage(@NonNull Message msg) {
            final int intervalMs = this.intervalMs;
            final AtomicInteger heartbeatCount = this.heartbeatCount;
            int what = msg.what;
            switch (what) {
                case SEND_TCP_HEART_BEAT:
                    if (heartbeatCount.get() >= maxBeats) {
                        NetLog.e("Already heart beat %d times, stop.", heartbeatCount.get());
                        return;
                    }
                    final RealConnection connection = (RealConnection) msg.obj;

                    heartbeatCount.incrementAndGet();
                    NetLog.e("start to send heart beat %d time", heartbeatCount.get());

                    // isHealthy(false) skips OkHttp's extensive check; an unhealthy connection
                    // falls back to an HTTP keep-alive that does not count as a beat.
                    boolean isHealthy = connection.isHealthy(false);
                    if (!isHealthy) {
                        NetLog.e("gateway connection unhealthy.");
                        Message.obtain(this, SEND_HTTP_HEART_BEAT, Boolean.FALSE).sendToTarget();
                        return;
                    }

                    // Each TCP beat spends one interval of the budget set at acquisition.
                    remainingTime.addAndGet(-intervalMs);
                    final Callback callback = new Callback() {
                        @Override void onResult(boolean result) {
                            if (result) {
                                NetLog.e("send tcp heart beat successfully.");
                                // With initialTimeout 25000, intervalMs 10000 and maxBeats 5: the
                                // first beat leaves 15000 and reschedules a TCP beat; the second
                                // leaves 5000, under one interval, so a counted HTTP beat fires
                                // 5000 ms later, 25000 ms after release. A budget of exactly zero
                                // falls through to another TCP beat.
                                if (remainingTime.get() < intervalMs && remainingTime.get() > 0
                                        && heartbeatCount.get() < maxBeats) {
                                    sendMessageDelayed(Message.obtain(HeartbeatHandler.this, SEND_HTTP_HEART_BEAT,
                                            Boolean.TRUE), remainingTime.get());
                                    return;
                                }
                                if (heartbeatCount.get() < maxBeats) {
                                    removeMessages(SEND_TCP_HEART_BEAT);
                                    sendMessageDelayed(Message.obtain(HeartbeatHandler.this, SEND_TCP_HEART_BEAT,
                                            connection), intervalMs);
                                    return;
                                }
                                NetLog.e("Already heart beat %d times, stop send message.", heartbeatCount.get());
                                return;
                            }
                            NetLog.e("send tcp heart beat failed.");
                            // A failed urgent write falls back at once to an HTTP keep-alive that
                            // is not counted.
                            Message.obtain(HeartbeatHandler.this, SEND_HTTP_HEART_BEAT, Boolean.FALSE).sendToTarget();
                        }
                    };
                    callback.sendUrgentData(connection);

                    break;
                case SEND_HTTP_HEART_BEAT:
                    // The cast needs a Boolean in obj; TRUE marks a beat that counts toward
                    // maxBeats, FALSE a fallback that does not.
                    boolean sending = (boolean) msg.obj;
                    if (sending) {
                        heartbeatCount.incrementAndGet();
                        NetLog.e("start to send heart beat %d time", heartbeatCount.get());
                    }

                    final AtomicBoolean sendInFlight = this.sendInFlight;
                    // Skips sending while an earlier keep-alive has not answered;
                    // HeartbeatCallback clears the flag.
                    if (!sendInFlight.get()) {
                        NetLog.e("send http heart beat");
                        sendInFlight.set(true);
                        KeepAlive.sendKeepAlive(new HeartbeatCallback(this));
                    }

                    break;
                case GATE_WAY_WORK_PROBE:
                    NetLog.e("cronetCheckGateWayAlive");
                    GatewayChecker gatewayChecker = HttpManager.InstanceHolder.RequestTracer.h.cacheHandler;

                    final Message nextProbe = Message.obtain(this, GATE_WAY_WORK_PROBE);
                    // Re-posts itself every intervalMs, so once one probe is queued it keeps
                    // recurring until removed.
                    sendMessageDelayed(nextProbe, intervalMs);
                    break;
                default:
                    NetLog.e("unknown message %d", what);
                    break;
            }
        }

        private abstract static class Callback {
            abstract void onResult(boolean result);

            private void sendUrgentData(RealConnection connection) {
                final Socket socket = connection.socket();
                // Returning here calls neither onResult branch, so nothing further is scheduled
                // from this beat.
                if (socket == null || !socket.isConnected()) return;
                try {
                    if (!socket.getKeepAlive()) {
                        socket.setKeepAlive(true);
                    }
                    // probe the connection with one byte of urgent data
                    socket.sendUrgentData(0xFF);
                    // onResult runs synchronously on the handler's thread once sendUrgentData
                    // returns.
                    onResult(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    onResult(false);
                }
            }
        }
    }
}

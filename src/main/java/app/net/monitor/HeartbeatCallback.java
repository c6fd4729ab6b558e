/*
 * Completes an HTTP keep-alive started by HeartbeatHandler: either outcome clears sendInFlight so
 * the next SEND_HTTP_HEART_BEAT message may send again, then logs the result.
 */
package app.net.monitor;

import org.velreren.net.NetLog;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

public final class HeartbeatCallback implements ResponseListener<String> {
    public final HeartbeatListener.HeartbeatHandler handler;

    public HeartbeatCallback(HeartbeatListener.HeartbeatHandler handler) {
        this.handler = handler;
    }

    @Override public void onErrorResponse(HttpException error) {
        // Cleared before logging so a failed request does not block later keep-alives.
        handler.sendInFlight.set(false);
        NetLog.e("send http keep alive failed.");
    }

    @Override public void onResponse(String response) {
        handler.sendInFlight.set(false);
        NetLog.e("send http keep alive successfully.");
    }
}

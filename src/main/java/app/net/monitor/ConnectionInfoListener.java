/*
 * Tracks the connection a call is using and the host name ConnUtils derives from it, refreshing
 * both when a connection starts and again when request headers begin; other code reads the results
 * from the public fields.
 */
package app.net.monitor;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.ConnUtils;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.RealCall;
import okhttp3.internal.connection.RealConnection;

/**
 * Remembers the connection of the current call and the host name it is bound to.
 */
public final class ConnectionInfoListener extends EventListener {

    public RealConnection connection;

    public String host;

    @Override
    public void callSuccess(Call call) {
        TextUtils.isEmpty(host);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        TextUtils.isEmpty(host);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              Protocol protocol, IOException ioe) {
        inetSocketAddress.getAddress();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // The cast requires the call to be a RealCall; any other Call implementation throws
        // ClassCastException. When no connection is found, both fields keep their earlier values.
        connection = ConnUtils.getConnection((RealCall) call);
        if (connection != null) {
            inetSocketAddress.getAddress();
            host = ConnUtils.getHostName(connection);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        // Needed besides connectStart because OkHttp fires connectStart only for new connections,
        // so a pooled connection is picked up only here.
        connection = ConnUtils.getConnection((RealCall) call);
        if (connection != null) {
            connection.getConnectionAddress();
            host = ConnUtils.getHostName(connection);
        }
    }
}

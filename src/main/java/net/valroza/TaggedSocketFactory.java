/*
 * Socket factory whose host/port and address/port methods open sockets that bypass any proxy and
 * set a traffic-stats tag on the calling thread before connecting. A static counter spreads
 * string-host connections across the host's resolved addresses in turn. The four-argument variants
 * build a plain Socket with neither step.
 */
package net.valroza;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Random;

import javax.net.SocketFactory;

/**
 * 创建不走代理并打上流量统计标签的 Socket
 * */
public final class TaggedSocketFactory extends SocketFactory {
    /**
     * Shared by every instance and caller; advanced once per createSocket(String, int) call.
     */
    public static int addressIndex;
    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = new Socket(Proxy.NO_PROXY);
        // 轮流使用解析出的各个地址
        InetAddress[] allByName = InetAddress.getAllByName(host);
        // A Random seeded with 100 returns the same first nextInt on every call, so each tagged
        // socket gets one fixed tag.
        TrafficStats.setThreadStatsTag(new Random(100).nextInt() + 8888);
        // With three resolved addresses and addressIndex at 4, address 1 is used and the counter
        // becomes 5.
        socket.connect(new InetSocketAddress(allByName[(addressIndex++) % allByName.length], port));
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = new Socket(Proxy.NO_PROXY);
        TrafficStats.setThreadStatsTag(new Random(100).nextInt() + 8888);
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return new Socket(host, port, localHost, localPort);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return new Socket(address, port, localAddress, localPort);
    }
}

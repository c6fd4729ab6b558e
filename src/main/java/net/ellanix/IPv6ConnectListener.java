/*
 * OkHttp event listener that feeds connection outcomes into an Ipv6ConnectionStats and, through
 * its HostFilter side, lets that same stats object decide whether a host may prefer IPv6.
 * Successful and failed connects are recorded per socket address; failures on IPv6 addresses and
 * the two IPv6-to-IPv4 fallback events are also sent to an optional exception reporter. The
 * fallback, connect-success and connect-failure events are each logged through NetLog. stats must
 * be set before any connect event or host check, while reporter may stay null.
 */
package net.ellanix;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

import cupid.union.CupidUnionUtils;
import dravibex.Ipv6ConnectionStats;
import dravibex.HostFilter;
import app.net2.Ipv6ExceptionDeliver;
import org.velreren.net.NetLog;

/**
 * 记录 OkHttp 的连接结果，并上报 IPv6 连接异常。
 */
public final class IPv6ConnectListener extends EventListener implements HostFilter {

    /*
     * IPv6 连接失败，回退到 IPv4
     */
    // Called by the vendor OkHttp's IPv6 connect fallback; stock OkHttp's EventListener has no such event.
    public final void connectV6FallbackV4(final Call call, final Inet6Address v6Address, final Inet4Address v4Address, final Exception e) {

        // One message names both addresses and is shared by the report and the log line.
        final String msg = "OkHttp connect fallback from " + v6Address + " to " + v4Address;

        final Ipv6ExceptionDeliver reporter = IPv6ConnectListener.this.reporter;

        if (reporter != null) {
            // The second argument is a fixed tag that differs for each kind of event, so reports
            // can be told apart.
            reporter.deliverIpv6Exception(msg, "IPV6_connectV6FallbackV4", e);
        }

        NetLog.log("OkHttpIPv6ConnectListener", msg);
    }

    /*
     * IPv6 传输失败，回退到 IPv4
     */
    // Called by the vendor OkHttp's IPv6 transfer fallback; stock OkHttp's EventListener has no such event.
    public final void transferV6FallbackV4(final Call call, final Inet6Address v6Address, final Inet4Address v4Address, final Exception e) {

        final String msg = "OkHttp transfer fallback from " + v6Address + " to " + v4Address;

        final Ipv6ExceptionDeliver reporter = IPv6ConnectListener.this.reporter;

        if (reporter != null) {
            reporter.deliverIpv6Exception(msg, "IPV6_transferV6FallbackV4", e);
        }

        NetLog.log("OkHttpIPv6ConnectListener", msg);
    }

    /**
     * Call failures are not recorded; only connect outcomes reach the stats.
     */
    @Override
    public final void callFailed(final Call call, final IOException e) {

    }

    /*
     * Invoked when a new successful connection is made.
     */
    @Override
    public final void connectEnd(final Call call, final InetSocketAddress inetSocketAddress, final Proxy proxy, final Protocol protocol) {

        // Success is recorded for IPv4 and IPv6 addresses alike; only the reporter call in
        // connectFailed is limited to IPv6.
        this.stats.recordResult(inetSocketAddress, true);

        NetLog.log("OkHttpIPv6ConnectListener", "OkHttp success to connect to " + inetSocketAddress.getAddress());
    }

    @Override
    public final void connectFailed(final Call call, final InetSocketAddress inetSocketAddress, final Proxy proxy, final Protocol protocol, final IOException ioe) {

        // The failure is recorded before reporting, so the stats are updated even if the reporter
        // throws.
        this.stats.recordResult(inetSocketAddress, false);

        final String msg = "OkHttp failed to connect to " + inetSocketAddress.getAddress();

        final Ipv6ExceptionDeliver reporter = IPv6ConnectListener.this.reporter;

        // Only IPv6 failures are reported; IPv4 failures are still recorded and logged.
        if (reporter != null && CupidUnionUtils.isIpv6Address(inetSocketAddress)) {
            reporter.deliverIpv6Exception(msg, "IPV6_connectFailed", ioe);
        }

        NetLog.log("OkHttpIPv6ConnectListener", msg);
    }

    /**
     * No state is kept at connect start; each outcome is handled in connectEnd or connectFailed.
     */
    @Override
    public final void connectStart(final Call call, final InetSocketAddress inetSocketAddress, final Proxy proxy) {

    }

    @Override
    public final boolean isHostAllowed(final String hostname) {

        // Delegates entirely to stats, so when this object serves as the host filter of
        // IPv6AwareDns, the address order there follows the connect results recorded here.
        return this.stats.isIpv6Usable(hostname);
    }

    /**
     * Optional; null turns off reporting but not recording or logging.
     */
    public Ipv6ExceptionDeliver reporter;

    public Ipv6ConnectionStats stats;
}

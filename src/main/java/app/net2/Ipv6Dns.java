/*
 * Resolves host names for OkHttp through an IPv6AwareDns, after the constructor builds two IPv6
 * setups. Each setup gets its own IPv6ConnectListener and Ipv6ConnectionStats, and both share the
 * optional exception deliverer and the IpStatsManager singleton. Only the OkHttp-side IPv6AwareDns
 * answers lookups. The DnsConfig side is kept in a public field.
 */
package app.net2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import org.velreren.net.NetLog;

import net.ellanix.DnsConfig;
import net.ellanix.IPv6AwareDns;
import net.ellanix.IPv6ConnectListener;

import dravibex.IpSortPolicy;
import dravibex.IpStatsManager;
import dravibex.Ipv6ConnectionStats;

import debug.DebugLog;

import com.iqiyi.videoview.module.audiomode.PassportRouterTable;

public final class Ipv6Dns implements Dns {

    public final DnsConfig ipv6Manager;

    public final IPv6AwareDns okHttpManager;

    public Ipv6Dns(Context context, PassportRouterTable target) {
        // Copies the debug switch into network logging before any of the setup below logs.
        NetLog.enabled = DebugLog.enabled;
        // Without a target no deliverer is made, so both listeners get a null reporter.
        Ipv6ExceptionDeliver deliver = target != null ? new Ipv6ExceptionDeliver(target) : null;

        DnsConfig config = new DnsConfig();
        config.settings = null;
        config.logger = null;
        IpStatsManager statsManager = IpStatsManager.getInstance();
        // A context is stored only while the singleton has none, so later constructions keep the
        // first one stored.
        if (statsManager.context == null) {
            statsManager.context = context;
        }
        IpStatsManager currentStats = IpStatsManager.getInstance();
        config.settings = currentStats;
        IPv6ConnectListener tokenListener = new IPv6ConnectListener();
        tokenListener.stats = new Ipv6ConnectionStats();
        tokenListener.reporter = deliver;
        config.logger = tokenListener;
        new IpSortPolicy(currentStats, tokenListener);
        NetLog.log("QYIPv6Manager", "IPv6 enable = true");
        ipv6Manager = config;

        IPv6AwareDns okHttpDns = new IPv6AwareDns();
        IpStatsManager manager = IpStatsManager.getInstance();
        if (manager.context == null) {
            manager.context = context;
        }
        IpStatsManager okHttpStats = IpStatsManager.getInstance();
        IPv6ConnectListener listener = new IPv6ConnectListener();
        listener.stats = new Ipv6ConnectionStats();
        listener.reporter = deliver;
        okHttpDns.listener = listener;
        // The OkHttp side's sort policy and dns share one IPv6ConnectListener as host filter.
        okHttpDns.config = new IpSortPolicy(okHttpStats, listener);
        NetLog.log("OkHttpIPv6Manager", "IPv6 enable = true");
        NetLog.log("OkHttpIPv6Manager", "IPv6 first all = true");
        okHttpManager = okHttpDns;
    }

    @Override
    @NonNull
    public final List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // Delegates entirely to the OkHttp-side resolver, so address order and any
        // UnknownHostException come from it.
        return okHttpManager.lookup(hostname);
    }
}

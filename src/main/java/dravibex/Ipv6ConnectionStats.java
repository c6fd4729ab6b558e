/*
 * Counts IPv6 connection successes and failures per host name and judges from them whether IPv6 is
 * still usable for a host. recordResult ignores non-IPv6 addresses and creates counters the first
 * time it sees a host; isIpv6Usable only reads them. A host with no record, or with fewer than
 * three attempts, counts as usable.
 */
package dravibex;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import cupid.union.CupidUnionUtils;
import org.velreren.net.NetLog;

public final class Ipv6ConnectionStats {
    private static final String TAG = "IPv6ConnectionStatistics";
    public final ConcurrentHashMap<String, HostStats> hostStats = new ConcurrentHashMap<>();
    public final double failRateThreshold;

    public Ipv6ConnectionStats() {
        failRateThreshold = 0.5d;
    }

    public boolean isIpv6Usable(String host) {
        HostStats stats = hostStats.get(host);
        if (stats == null) {
            return true;
        }

        long success = stats.successCount.get();
        long fail = stats.failCount.get();
        long total = success + fail;

        NetLog.debug(TAG, "Host: " + stats.host + ", request sum = " + total);

        float failRate = 0;
        // For example, 2 failures out of 3 give 0.667, which is above 0.5, so the host is
        // unusable; 2 failures out of 4 give exactly 0.5, which passes; 1 failure out of 2 is
        // never rated.
        if (total != 0 && total >= 3) {
            failRate = (float) stats.failCount.get() / total;

            NetLog.debug(TAG, "Host: " + stats.host + ", fail rate = " + failRate + ", fail time = " + stats.failCount.get());
        }

        return failRate <= failRateThreshold;
    }

    public void recordResult(InetSocketAddress ipAddr, boolean success) {
        if (!CupidUnionUtils.isIpv6Address(ipAddr)) {
            return;
        }

        // Keyed by getHostName, which can do a reverse lookup when the address was made from a
        // bare IP.
        String hostName = ipAddr.getHostName();
        HostStats stats = hostStats.get(hostName);
        if (stats == null) {
            stats = new HostStats();
            stats.successCount = new AtomicLong(0);
            stats.failCount = new AtomicLong(0);
            stats.host = hostName;

            // When two threads add the same new host at once, putIfAbsent keeps one entry, and the
            // thread that loses uses the winner's counters, so no count is lost.
            HostStats prev = hostStats.putIfAbsent(hostName, stats);
            if (prev != null) {
                stats = prev;
            }
        }

        if (success) {
            stats.successCount.incrementAndGet();
        } else {
            stats.failCount.incrementAndGet();
        }
    }

    public static final class HostStats {
        public String host;
        public AtomicLong successCount, failCount;
    }
}

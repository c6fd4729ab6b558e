/*
 * Holds per-domain network quality ratings with their raw values for bandwidth, failure rate and
 * count, HTTP round-trip time, and an overall summary. A value of -1 or a rating of UNKNOWN marks
 * a missing measurement.
 */
package network.stats;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import java.util.Locale;

/**
 * 带domain的网络统计数值
 */
public final class NetworkStats {
    /**
     * EMPTY is a single shared instance with public mutable fields, so a write to it affects every
     * user.
     */
    public static final NetworkStats EMPTY = new NetworkStats("",
            NetworkQuality.UNKNOWN, -1,
            NetworkQuality.UNKNOWN, -1, -1,
            NetworkQuality.UNKNOWN, -1);
    public String domain = "";

    // 带宽统计
    public NetworkQuality bandwidth = NetworkQuality.UNKNOWN;
    public double bandwidthValue = -1;

    // 失败统计
    public NetworkQuality failRate = NetworkQuality.UNKNOWN;
    public int failTimes = -1;
    public double failRateValue = -1;

    // HTTP 访问连接耗时统计
    public NetworkQuality httpRtt = NetworkQuality.UNKNOWN;
    public int httpRttValue = -1;

    // 总体网络质量统计
    public NetworkQuality summary = NetworkQuality.UNKNOWN;

    public NetworkStats() {
    }

    public NetworkStats(String domain,
                        NetworkQuality bandwidth, double bandwidthVal,
                        NetworkQuality failRate, int failTimes, double failRateVal,
                        NetworkQuality httpRtt, int httpRtVal) {
        this.domain = domain;
        this.bandwidth = bandwidth;
        this.bandwidthValue = bandwidthVal;
        this.failRate = failRate;
        this.failTimes = failTimes;
        this.failRateValue = failRateVal;
        this.httpRttValue = httpRtVal;
        // The constructor always resets summary to UNKNOWN; it is set afterwards through
        // setSummary.
        summary = NetworkQuality.UNKNOWN;
        this.httpRtt = httpRtt;
    }

    /**
     * Only the summary setter takes the instance lock.
     */
    public synchronized void setSummary(NetworkQuality summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // Doubles print with two decimals in the default locale, so 1.5 shows as "1.50", or "1,50"
        // where a comma is the decimal separator.
        return "domain = " + domain + ", summary = " + summary
                + "\nbandwidth = " + bandwidth + ", value = " + String.format(Locale.getDefault(), "%.2f", bandwidthValue)
                + "\nfail rate = " + failRate + ", value = " + String.format(Locale.getDefault(), "%.2f", failRateValue)
                + ", times = " + failTimes + "\nhttprtt = " + httpRtt + ", value = " + httpRttValue;
    }
}

/*
 * Holds the three detectors, the last reported summary and the listener. It derives one summary
 * class from a NetworkStats by priority: a VERY_POOR fail rate or RTT comes first, then a POOR
 * RTT, then bandwidth, with RTT used instead while bandwidth is UNKNOWN.
 */
package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import account.finger.FingerprintAuthAdapter;

import network.stats.NetworkStats;

public final class NetworkQualityAggregator {
    public BandwidthQualityDetector bandwidthDetector;
    public HttpRttQualityDetector rttDetector;
    public ThroughputQualityEvaluator sampleEvaluator;
    public FingerprintAuthAdapter listener;
    public NetworkQuality quality;
    public String domain;

    /**
     * failRate, httpRtt and bandwidth must be non-null wherever they are reached, since equals is
     * called on each of them.
     */
    public static void resolveQuality(NetworkStats networkStats) {
        if (networkStats.failRate.equals(NetworkQuality.VERY_POOR) || networkStats.httpRtt.equals(NetworkQuality.VERY_POOR)) {
            networkStats.setSummary(NetworkQuality.VERY_POOR);
        } else if (networkStats.httpRtt.equals(NetworkQuality.POOR)) {
            synchronized (networkStats) {
                networkStats.summary = NetworkQuality.POOR;
            }
        } else if (networkStats.bandwidth.equals(NetworkQuality.UNKNOWN)) {
            networkStats.setSummary(networkStats.httpRtt);
        } else {
            networkStats.setSummary(networkStats.bandwidth);
        }
    }
}

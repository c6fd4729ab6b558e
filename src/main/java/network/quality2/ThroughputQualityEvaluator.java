package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

public final class ThroughputQualityEvaluator {
    public double errorRate;
    public int minCount;
    public double minErrorRate;
    public double minRetryErrorRate;
    public int totalCount = 0;
    public int failureCount;

    /**
     * A higher error rate is worse. Fewer than minCount samples gives UNKNOWN, and anything at or
     * below minErrorRate counts as GOOD.
     */
    public final NetworkQuality getCurrentQuality() {
        double d = this.totalCount < this.minCount ? -1.0d : this.errorRate;
        return d < 0.0d ? NetworkQuality.UNKNOWN : d > this.minRetryErrorRate ? NetworkQuality.VERY_POOR : d > this.minErrorRate ? NetworkQuality.POOR : NetworkQuality.GOOD;
    }
}

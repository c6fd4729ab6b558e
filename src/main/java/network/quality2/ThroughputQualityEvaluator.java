package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

public final class ThroughputQualityEvaluator {
    public double average;
    public int minSamples;
    public double poorThreshold;
    public double veryPoorThreshold;
    public int sampleCount = 0;
    public int windowSize;

    /**
     * A higher average is worse. Fewer than minSamples samples gives UNKNOWN, and anything at or
     * below poorThreshold counts as GOOD.
     */
    public final NetworkQuality evaluate() {
        double d = this.sampleCount < this.minSamples ? -1.0d : this.average;
        return d < 0.0d ? NetworkQuality.UNKNOWN : d > this.veryPoorThreshold ? NetworkQuality.VERY_POOR : d > this.poorThreshold ? NetworkQuality.POOR : NetworkQuality.GOOD;
    }
}

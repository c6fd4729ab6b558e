/*
 * Classifies HTTP round-trip times into quality classes. Each call clamps the raw time, feeds it
 * to the kalman estimator, and then starts, cancels or confirms a candidate change under the
 * object lock. The hysteresis bands are mirrored because a larger value is worse. A confirmed
 * change fills the RTT fields of a new NetworkStats, which goes to the notifier with type 3
 * outside the lock.
 */
package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import app.photo.card.PlayRecordAdapter;

import network.stats.NetworkStats;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Same initialized-then-confirm scheme as the bandwidth detector, but for HTTP round-trip times, where
 * lower is better.
 */
public final class HttpRttQualityDetector {
    public QualityNotifier notifier;
    /**
     * Number of samples that must be counted while a candidate is pending before a switch is
     * considered.
     */
    public int minCountRtt;
    public volatile boolean initialized;
    public int minRttGreatThan5000;
    public int minRttGreatThan2000;
    public int minRttGreatThan500;
    public int minRttGreatThan50;
    public String domain;
    /**
     * Set back to 1 whenever a candidate is dropped or adopted.
     */
    public int sampleCount;
    public AtomicReference<NetworkQuality> currentQuality;
    public AtomicReference<NetworkQuality> candidateQuality;
    public SmoothedSampleEstimator kalman;

    public final synchronized NetworkQuality computeQuality() {
        double d = this.kalman.smoothedValue;
        // The limits must fall from minRttGreatThan5000 to minRttGreatThan50. A negative value means no sample
        // yet.
        return d >= 0.0d ? d > ((double) this.minRttGreatThan5000) ? NetworkQuality.VERY_POOR : d > ((double) this.minRttGreatThan2000) ? NetworkQuality.POOR : d > ((double) this.minRttGreatThan500) ? NetworkQuality.MODERATE : d > ((double) this.minRttGreatThan50) ? NetworkQuality.GOOD : NetworkQuality.EXCELLENT : NetworkQuality.UNKNOWN;
    }

    /**
     * i is the measured time. When z is false, the sample counts as the 20000 maximum whatever i
     * is.
     */
    public final void addMetricInfo(int i, boolean z) {
        NetworkStats networkStats;
        // Example: i=3 becomes 5, i=30000 becomes 20000, and any i with z false becomes 20000. The
        // lower clamp at 5 keeps the logarithm taken in the estimator finite.
        int i2 = z ? i < 5 ? 5 : i > 20000 ? 20000 : i : 20000;
        synchronized (this) {
            this.kalman.addSample(i2);
            if (!this.initialized) {
                if (this.currentQuality.get() != computeQuality()) {
                    this.initialized = true;
                    this.candidateQuality = new AtomicReference<>(computeQuality());
                }
                networkStats = null;
            } else {
                this.sampleCount++;
                // A disagreeing sample cancels the initialized change and restarts the count.
                if (computeQuality() != this.candidateQuality.get()) {
                    this.initialized = false;
                    this.sampleCount = 1;
                }
                if (this.sampleCount < this.minCountRtt) {
                    networkStats = null;
                } else {
                    int i3 = this.minRttGreatThan5000;
                    int i4 = this.minRttGreatThan2000;
                    int i5 = this.minRttGreatThan500;
                    int i6 = this.minRttGreatThan50;
                    NetworkQuality networkQuality = this.currentQuality.get();
                    boolean known = true;
                    double d;
                    double d2;
                    // Band of the current class, with d as its lower limit and d2 as its upper
                    // limit.
                    switch (networkQuality) {
                        case VERY_POOR:
                            d = i3;
                            // 20000 is the clamp maximum, so VERY_POOR is never left upward. It is
                            // left once the value drops below 0.8 × minRttGreatThan5000.
                            d2 = 20000.0d;
                            break;
                        case POOR:
                            d = i4;
                            d2 = i3;
                            break;
                        case MODERATE:
                            d = i5;
                            d2 = i4;
                            break;
                        case GOOD:
                            d = i6;
                            d2 = i5;
                            break;
                        case EXCELLENT:
                            // 5 is the clamp minimum and 0.8 × 5 = 4 can never be reached, so
                            // EXCELLENT is left only upward, above 1.25 × minRttGreatThan50.
                            d = 5.0d;
                            d2 = i6;
                            break;
                        default:
                            d = 0.0d;
                            d2 = 0.0d;
                            known = false;
                            break;
                    }
                    double d3 = this.kalman.smoothedValue;
                    // Leave the current class only when the value is clearly outside its band
                    if (!known || (d3 > d2 ? d3 > d2 * 1.25d : d3 < d * 0.8d)) {
                        this.initialized = false;
                        this.sampleCount = 1;
                        this.currentQuality.set(this.candidateQuality.get());
                        NetworkStats networkStats2 = new NetworkStats();
                        // The smoothed value is truncated to an int for the stats.
                        networkStats2.httpRttValue = (int) this.kalman.smoothedValue;
                        networkStats2.httpRtt = this.currentQuality.get();
                        networkStats2.domain = this.domain;
                        PlayRecordAdapter.debug("NetworkClass_HttpRtt", "domain = " + this.domain + ", chanage to class " + computeQuality() + ", mCurrentHttpRttConnectionQuality = " + this.currentQuality);
                        networkStats = networkStats2;
                    } else {
                        networkStats = null;
                    }
                }
            }
        }
        // The notifier runs outside the lock. Type 3 marks an RTT change.
        if (networkStats != null) {
            QualityNotifier qualityNotifier = this.notifier;
            if (qualityNotifier != null) {
                PlayRecordAdapter.debug("NetworkClass_HttpRtt", "domain = " + this.domain + ", notify notifier " + networkStats.httpRtt);
                qualityNotifier.notifyQuality(networkStats, 3);
            }
        }
        // Reads the kalman outside the lock, so the logged value may already include a later
        // sample.
        PlayRecordAdapter.debug("NetworkClass_HttpRtt", "domain = " + this.domain + ", httprtt = " + i2 + ", after: " + this.kalman.smoothedValue);
    }
}

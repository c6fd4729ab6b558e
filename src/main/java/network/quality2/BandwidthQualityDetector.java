/*
 * Turns a stream of bandwidth samples into a quality class using smoothing and two-stage
 * hysteresis. Each sample goes to the kalman estimator, and computeQuality maps the smoothed value
 * onto five classes using four thresholds. A class change is first held as a candidate. It is
 * adopted only after minCount samples have been counted and the smoothed value lies well outside
 * the current class's band. On adoption, a NetworkStats carrying the new class is built under the
 * lock and handed to the notifier after the lock is released.
 */
package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import app.photo.card.PlayRecordAdapter;

import network.stats.NetworkStats;

import java.util.concurrent.atomic.AtomicReference;

public final class BandwidthQualityDetector {
    public QualityNotifier notifier;
    /**
     * Number of samples that must be counted while a candidate is pending before a switch is
     * considered; it is compared against sampleCount.
     */
    public int minCount;
    /**
     * True while a candidate class is pending. It is set and cleared in updatekalmanResult, and
     * volatile so other threads see the latest value.
     */
    public volatile boolean initialized;
    public boolean round;
    public int minRttSlow;
    public int minBandFast;
    public int minRttFast;
    public int minBandSlow;
    public String domain;
    /**
     * Counts samples while a candidate is pending. When a candidate is dropped or adopted it is
     * set back to 1, not 0.
     */
    public int sampleCount;
    public AtomicReference<NetworkQuality> currentQuality;
    /**
     * Class the smoothed value has moved into. A fresh reference is stored each time a change
     * starts.
     */
    public AtomicReference<NetworkQuality> candidateQuality;
    public SmoothedSampleEstimator kalman;

    public final synchronized NetworkQuality computeQuality() {
        SmoothedSampleEstimator smoothedSampleEstimator;
        smoothedSampleEstimator = this.kalman;
        if (smoothedSampleEstimator == null) {
            return NetworkQuality.UNKNOWN;
        }
        double d = smoothedSampleEstimator.smoothedValue;
        // Higher is better, so the limits must rise from minRttFast to minBandFast. A negative
        // value means no sample yet, because the kalman starts at -1.
        return d < 0.0d ? NetworkQuality.UNKNOWN : d < ((double) this.minRttFast) ? NetworkQuality.VERY_POOR : d < ((double) this.minRttSlow) ? NetworkQuality.POOR : d < ((double) this.minBandSlow) ? NetworkQuality.MODERATE : d < ((double) this.minBandFast) ? NetworkQuality.GOOD : NetworkQuality.EXCELLENT;
    }

    public final void updatekalmanResult(double d) {
        NetworkStats networkStats;
        synchronized (this) {
            this.kalman.addSample(d);
            // The first sample whose class differs starts a initialized change. Nothing is reported on
            // that sample.
            if (!this.initialized) {
                if (this.currentQuality.get() != computeQuality()) {
                    this.initialized = true;
                    this.candidateQuality = new AtomicReference<>(computeQuality());
                }
                networkStats = null;
            } else {
                this.sampleCount++;
                // Any sample that disagrees with the candidate cancels the initialized change and
                // restarts the count.
                if (computeQuality() != this.candidateQuality.get()) {
                    this.initialized = false;
                    this.sampleCount = 1;
                }
                if (this.sampleCount < this.minCount) {
                    networkStats = null;
                } else {
                    // Build the band of the current class, with d3 as its lower limit and d2 as
                    // its upper limit.
                    int i = this.minRttFast;
                    int i2 = this.minRttSlow;
                    int i3 = this.minBandSlow;
                    int i4 = this.minBandFast;
                    SmoothedSampleEstimator smoothedSampleEstimator = this.kalman;
                    if (smoothedSampleEstimator != null) {
                        NetworkQuality networkQuality = this.currentQuality.get();
                        boolean known = true;
                        double d2;
                        double d3;
                        switch (networkQuality) {
                            case VERY_POOR:
                                d2 = i;
                                // VERY_POOR has a lower limit of 0, so it can only be left upward,
                                // once the value exceeds 1.25 × minRttFast.
                                d3 = 0.0d;
                                break;
                            case POOR:
                                d3 = i;
                                d2 = i2;
                                break;
                            case MODERATE:
                                d3 = i2;
                                d2 = i3;
                                break;
                            case GOOD:
                                d3 = i3;
                                d2 = i4;
                                break;
                            case EXCELLENT:
                                d3 = i4;
                                // EXCELLENT has effectively no upper limit, so it can only be left
                                // downward, below 0.8 × minBandFast.
                                d2 = 3.4028234663852886E38d;
                                break;
                            default:
                                d2 = 0.0d;
                                d3 = 0.0d;
                                // With no band for the current class, for example UNKNOWN, the
                                // candidate is adopted as soon as the count is reached.
                                known = false;
                                break;
                        }
                        double d5 = smoothedSampleEstimator.smoothedValue;
                        // Leave the current class only when the value is clearly outside its band
                        if (!known || (d5 > d2 ? d5 > d2 * 1.25d : d5 < d3 * 0.8d)) {
                            this.initialized = false;
                            this.sampleCount = 1;
                            // The adopted class is the pending candidate, not a fresh
                            // computeQuality result.
                            this.currentQuality.set(this.candidateQuality.get());
                            NetworkStats networkStats2 = new NetworkStats();
                            // -1 stands for a missing estimator, the same default the notifier
                            // uses for the bandwidth value.
                            networkStats2.bandwidthValue = this.kalman == null ? -1.0d : this.kalman.smoothedValue;
                            networkStats2.bandwidth = this.currentQuality.get();
                            networkStats2.domain = this.domain;
                            PlayRecordAdapter.debug("NetworkClass_BandWidth", "domain = " + this.domain + ", chanage to class " + computeQuality() + ", mCurrentBandwidthConnectionQuality = " + this.currentQuality);
                            networkStats = networkStats2;
                        } else {
                            networkStats = null;
                        }
                    } else {
                        networkStats = null;
                    }
                }
            }
        }
        // The notifier runs after the lock is released. Type 1 marks a bandwidth change.
        if (networkStats != null) {
            QualityNotifier qualityNotifier = this.notifier;
            if (qualityNotifier != null) {
                PlayRecordAdapter.debug("NetworkClass_BandWidth", "domain = " + this.domain + ", notify notifier " + networkStats.bandwidth);
                qualityNotifier.notifyQuality(networkStats, 1);
            }
        }
    }
}

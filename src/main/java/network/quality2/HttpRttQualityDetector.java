package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import app.photo.card.PlayRecordAdapter;

import network.stats.NetworkStats;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Same pending-then-confirm scheme as the bandwidth detector, but for HTTP round-trip times, where
 * lower is better.
 */
public final class HttpRttQualityDetector {
    public QualityNotifier listener;
    public int minCount;
    public volatile boolean pending;
    public int veryPoorLimit;
    public int poorLimit;
    public int moderateLimit;
    public int goodLimit;
    public String domain;
    public int stableCount;
    public AtomicReference<NetworkQuality> currentQuality;
    public AtomicReference<NetworkQuality> candidateQuality;
    public SmoothedSampleEstimator estimator;

    public final synchronized NetworkQuality computeQuality() {
        double d = this.estimator.smoothedValue;
        // The limits must fall from veryPoorLimit to goodLimit. A negative value means no sample
        // yet.
        return d >= 0.0d ? d > ((double) this.veryPoorLimit) ? NetworkQuality.VERY_POOR : d > ((double) this.poorLimit) ? NetworkQuality.POOR : d > ((double) this.moderateLimit) ? NetworkQuality.MODERATE : d > ((double) this.goodLimit) ? NetworkQuality.GOOD : NetworkQuality.EXCELLENT : NetworkQuality.UNKNOWN;
    }

    public final void onRttSample(int i, boolean z) {
        NetworkStats networkStats;
        // Clamped to 5..20000. A failed request counts as the 20000 worst case.
        int i2 = z ? i < 5 ? 5 : i > 20000 ? 20000 : i : 20000;
        synchronized (this) {
            this.estimator.addSample(i2);
            if (!this.pending) {
                if (this.currentQuality.get() != computeQuality()) {
                    this.pending = true;
                    this.candidateQuality = new AtomicReference<>(computeQuality());
                }
                networkStats = null;
            } else {
                this.stableCount++;
                // A disagreeing sample cancels the pending change and restarts the count.
                if (computeQuality() != this.candidateQuality.get()) {
                    this.pending = false;
                    this.stableCount = 1;
                }
                if (this.stableCount < this.minCount) {
                    networkStats = null;
                } else {
                    int i3 = this.veryPoorLimit;
                    int i4 = this.poorLimit;
                    int i5 = this.moderateLimit;
                    int i6 = this.goodLimit;
                    NetworkQuality networkQuality = this.currentQuality.get();
                    boolean known = true;
                    double d;
                    double d2;
                    // d is the lower edge and d2 the upper edge of the current class. 5 and 20000
                    // are the clamp limits, so EXCELLENT can never fall below its band and
                    // VERY_POOR can never rise above its band.
                    switch (networkQuality) {
                        case VERY_POOR:
                            d = i3;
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
                            d = 5.0d;
                            d2 = i6;
                            break;
                        default:
                            d = 0.0d;
                            d2 = 0.0d;
                            known = false;
                            break;
                    }
                    double d3 = this.estimator.smoothedValue;
                    // Leave the current class only when the value is clearly outside its band
                    if (!known || (d3 > d2 ? d3 > d2 * 1.25d : d3 < d * 0.8d)) {
                        this.pending = false;
                        this.stableCount = 1;
                        this.currentQuality.set(this.candidateQuality.get());
                        NetworkStats networkStats2 = new NetworkStats();
                        networkStats2.httpRttValue = (int) this.estimator.smoothedValue;
                        networkStats2.httpRtt = this.currentQuality.get();
                        networkStats2.domain = this.domain;
                        PlayRecordAdapter.logDebug("NetworkClass_HttpRtt", "domain = " + this.domain + ", chanage to class " + computeQuality() + ", mCurrentHttpRttConnectionQuality = " + this.currentQuality);
                        networkStats = networkStats2;
                    } else {
                        networkStats = null;
                    }
                }
            }
        }
        // The listener runs outside the lock. Type 3 marks an RTT change.
        if (networkStats != null) {
            QualityNotifier qualityNotifier = this.listener;
            if (qualityNotifier != null) {
                PlayRecordAdapter.logDebug("NetworkClass_HttpRtt", "domain = " + this.domain + ", notify listener " + networkStats.httpRtt);
                qualityNotifier.notifyQuality(networkStats, 3);
            }
        }
        // Reads the estimator outside the lock, so the logged value may already include a later
        // sample.
        PlayRecordAdapter.logDebug("NetworkClass_HttpRtt", "domain = " + this.domain + ", httprtt = " + i2 + ", after: " + this.estimator.smoothedValue);
    }
}

/*
 * Merges a change reported by one detector with the latest state of the others and computes the
 * summary class. The summary goes to the monitor's listeners only when it differs from the last
 * summary stored in the aggregator. That stored quality is the shared state that suppresses
 * repeated reports.
 */
package network.quality2;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import app.photo.card.PlayRecordAdapter;

import account.finger.FingerprintAuthAdapter;

import network.quality.NetworkQualityMonitor;

import network.quality.QualityListener;

import network.stats.NetworkStats;

import java.util.concurrent.CopyOnWriteArrayList;

public final class QualityNotifier {
    public final NetworkQualityAggregator aggregator;

    public QualityNotifier(NetworkQualityAggregator networkQualityAggregator) {
        this.aggregator = networkQualityAggregator;
    }

    /**
     * i is the reporting detector's type. The stats already carry that detector's fields, so only
     * the other detector's fields are filled in here.
     */
    public final void notifyQuality(NetworkStats networkStats, int i) {
        BandwidthQualityDetector bandwidthQualityDetector = this.aggregator.bandwidthDetector;
        HttpRttQualityDetector httpRttQualityDetector = this.aggregator.rttDetector;
        ThroughputQualityEvaluator throughputQualityEvaluator = this.aggregator.sampleEvaluator;
        double d = -1.0d;
        // Matches getCurrentQuality(): -1 while fewer than minCount samples exist.
        double d2 = throughputQualityEvaluator.totalCount < throughputQualityEvaluator.minCount ? -1.0d : throughputQualityEvaluator.errorRate;
        NetworkQuality evaluate = throughputQualityEvaluator.getCurrentQuality();
        networkStats.failRateValue = d2;
        networkStats.failRate = evaluate;
        networkStats.failTimes = throughputQualityEvaluator.totalCount;
        // Type 1 comes from the bandwidth detector, so RTT is read from the RTT detector. Type 3
        // is the reverse, and any other type fills neither.
        if (i == 1) {
            networkStats.httpRtt = httpRttQualityDetector.currentQuality.get();
            networkStats.httpRttValue = (int) httpRttQualityDetector.kalman.smoothedValue;
        } else if (i == 3) {
            networkStats.bandwidth = bandwidthQualityDetector.currentQuality.get();
            SmoothedSampleEstimator smoothedSampleEstimator = bandwidthQualityDetector.kalman;
            if (smoothedSampleEstimator != null) {
                d = smoothedSampleEstimator.smoothedValue;
            }
            // The value stays -1 when the estimator is missing, matching the bandwidth detector.
            networkStats.bandwidthValue = d;
        }
        NetworkQualityAggregator.resolveQuality(networkStats);
        PlayRecordAdapter.debug("NetworkClass_Overall", "domain = " + networkStats.domain + ", current quality = " + this.aggregator.quality + ", type = " + i);
        // Before any summary has been stored, quality is null, so the first summary is
        // always delivered.
        if (!networkStats.summary.equals(this.aggregator.quality)) {
            // The new summary is stored before the listeners are called.
            this.aggregator.quality = networkStats.summary;
            FingerprintAuthAdapter fingerprintAuthAdapter = this.aggregator.listener;
            if (fingerprintAuthAdapter != null) {
                PlayRecordAdapter.debug("NetworkClass_Overall", "domain = " + networkStats.domain + ", notify listener " + networkStats.summary);
                // The listener's target must be a NetworkQualityMonitor, or the cast throws
                // ClassCastException.
                NetworkQualityMonitor networkQualityMonitor = (NetworkQualityMonitor) fingerprintAuthAdapter.target;
                CopyOnWriteArrayList<QualityListener> copyOnWriteArrayList = networkQualityMonitor.m_NetWorkQuality;
                int size = copyOnWriteArrayList.size();
                // Every listener receives the same NetworkStats object.
                for (int i2 = 0; i2 < size; i2++) {
                    copyOnWriteArrayList.get(i2).onQualityChanged(networkStats);
                }
            }
        }
    }
}

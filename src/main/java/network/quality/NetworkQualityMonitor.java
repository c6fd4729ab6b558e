/*
 * Tracks network quality per domain from request samples and reports a snapshot for the combined
 * "all" bucket. While enabled, doAddUrlRecord feeds each sample into its own domain and into
 * "all". addDomainRecord lazily builds one NetworkQualityAggregator per domain, holding a
 * bandwidth detector, an error-rate evaluator and an RTT detector that share one QualityNotifier
 * and copy the monitor's thresholds. doGetUrlRecord reads those three parts back into a
 * NetworkStats. The single instance comes from Holder, whose static block sets the defaults.
 */
package network.quality;

import account.finger.FingerprintAuthAdapter;

import app.photo.card.PlayRecordAdapter;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import network.quality2.BandwidthQualityDetector;
import network.quality2.HttpRttQualityDetector;
import network.quality2.NetworkQualityAggregator;
import network.quality2.QualityNotifier;
import network.quality2.SmoothedSampleEstimator;
import network.quality2.ThroughputQualityEvaluator;
import network.stats.NetworkStats;

public final class NetworkQualityMonitor {

    public boolean enabled;
    /**
     * Quality-change listeners; copy-on-write so the list can be iterated while listeners are
     * added or removed.
     */
    public CopyOnWriteArrayList<QualityListener> m_NetWorkQuality;
    /**
     * This threshold and those below are copied into each domain's detectors when the aggregator
     * is created, so changing them affects only domains first seen afterwards.
     */
    public int minRttFast;
    public int minRttSlow;
    public int minBandSlow;
    public int minBandFast;
    public double downSpeedRatio;
    public int minCount;
    public double minRetryErrorRate;
    public double minErrorRate;
    public int minTotalCount;
    public boolean round;
    public int minRttGreatThan5000;
    public int minRttGreatThan2000;
    public int minRttGreatThan500;
    public int minRttGreatThan50;
    public int minCountRtt;
    /**
     * Aggregators keyed by domain, including the "all" bucket; concurrent so samples on several
     * threads can create and read entries.
     */
    public ConcurrentHashMap<String, NetworkQualityAggregator> mNetworkStats;
    /**
     * Only domains contained here are tracked, and "all" must be among them for the combined
     * snapshot to fill.
     */
    public HashSet<String> hashset;
    public FingerprintAuthAdapter listener;

    public static final class Holder {

        /**
         * The JVM runs this static block once, when INSTANCE is first accessed, so every caller
         * shares the same configured monitor; monitoring starts disabled.
         */
        public static final NetworkQualityMonitor INSTANCE;

        static {
            NetworkQualityMonitor monitor = new NetworkQualityMonitor();
            monitor.enabled = false;
            monitor.m_NetWorkQuality = new CopyOnWriteArrayList<>();
            monitor.minRttFast = 10;
            monitor.minRttSlow = 50;
            monitor.minBandSlow = 500;
            monitor.minBandFast = 1000;
            monitor.downSpeedRatio = 0.05D;
            monitor.minCount = 5;
            monitor.minRetryErrorRate = 0.9D;
            monitor.minErrorRate = 0.2D;
            monitor.minTotalCount = 5;
            monitor.round = false;
            monitor.minRttGreatThan5000 = 5000;
            monitor.minRttGreatThan2000 = 2000;
            monitor.minRttGreatThan500 = 500;
            monitor.minRttGreatThan50 = 50;
            monitor.minCountRtt = 5;
            monitor.mNetworkStats = new ConcurrentHashMap<>(5);
            monitor.listener = new FingerprintAuthAdapter(monitor);
            INSTANCE = monitor;
        }
    }

    /**
     * Records one request sample for a tracked domain, creating its estimators on first use.
     */
    public final void addDomainRecord(String domain, boolean success, long bytes, long time, int httpRtt) {
        if (!hashset.contains(domain)) {
            return;
        }

        NetworkQualityAggregator qualityAggregator = mNetworkStats.get(domain);
        // First sample for this domain: the detectors start at UNKNOWN quality with zeroed
        // counters, and then the monitor's thresholds are copied in.
        if (qualityAggregator == null) {
            NetworkQualityAggregator created = new NetworkQualityAggregator();
            NetworkQuality quality = NetworkQuality.UNKNOWN;
            created.quality = quality;
            QualityNotifier notifier = new QualityNotifier(created);
            created.domain = domain;
            created.listener = listener;

            BandwidthQualityDetector bandwidthDetector = new BandwidthQualityDetector();
            bandwidthDetector.initialized = false;
            bandwidthDetector.currentQuality = new AtomicReference<>(quality);
            bandwidthDetector.sampleCount = 0;
            bandwidthDetector.minCount = 0;
            bandwidthDetector.minRttFast = 0;
            bandwidthDetector.minRttSlow = 0;
            bandwidthDetector.minBandSlow = 0;
            bandwidthDetector.minBandFast = 0;
            bandwidthDetector.round = false;
            bandwidthDetector.domain = domain;
            bandwidthDetector.kalman = new SmoothedSampleEstimator(downSpeedRatio);
            bandwidthDetector.minRttFast = minRttFast;
            bandwidthDetector.minRttSlow = minRttSlow;
            bandwidthDetector.minBandSlow = minBandSlow;
            bandwidthDetector.minBandFast = minBandFast;
            bandwidthDetector.minCount = minCount;
            bandwidthDetector.notifier = notifier;
            bandwidthDetector.round = round;
            created.bandwidthDetector = bandwidthDetector;

            ThroughputQualityEvaluator sampleEvaluator = new ThroughputQualityEvaluator();
            sampleEvaluator.totalCount = 0;
            sampleEvaluator.failureCount = 0;
            sampleEvaluator.errorRate = 0.0D;
            sampleEvaluator.minRetryErrorRate = minRetryErrorRate;
            sampleEvaluator.minErrorRate = minErrorRate;
            sampleEvaluator.minCount = minTotalCount;
            created.sampleEvaluator = sampleEvaluator;

            HttpRttQualityDetector rttDetector = new HttpRttQualityDetector();
            rttDetector.initialized = false;
            rttDetector.sampleCount = 0;
            rttDetector.currentQuality = new AtomicReference<>(quality);
            rttDetector.domain = domain;
            rttDetector.minRttGreatThan5000 = minRttGreatThan5000;
            rttDetector.minRttGreatThan2000 = minRttGreatThan2000;
            rttDetector.minRttGreatThan500 = minRttGreatThan500;
            rttDetector.minRttGreatThan50 = minRttGreatThan50;
            rttDetector.minCountRtt = minCountRtt;
            rttDetector.kalman = new SmoothedSampleEstimator(downSpeedRatio);
            rttDetector.notifier = notifier;
            created.rttDetector = rttDetector;

            // If another thread stored an aggregator first, putIfAbsent returns it and the one
            // built here is discarded, so each domain keeps a single aggregator.
            qualityAggregator = mNetworkStats.putIfAbsent(domain, created);
            if (qualityAggregator == null) {
                qualityAggregator = created;
            }
        }

        BandwidthQualityDetector bandwidthDetector = qualityAggregator.bandwidthDetector;
        SmoothedSampleEstimator kalman = bandwidthDetector.kalman;
        String nameDomain = bandwidthDetector.domain;
        if (success) {
            double downSpeedInKbps;
            // A zero duration would divide by zero, so it counts as the minimum speed of 1.0.
            if (time == 0L) {
                downSpeedInKbps = 1.0D;
            } else {
                if (bandwidthDetector.round) {
                    // Rounds bytes up to a multiple of 8192: 100000 becomes 13 * 8192 = 106496,
                    // and the logged byte count shows the rounded value.
                    bytes = (bytes + 8191L) / 8192L * 8192L;
                }

                // Eight times bytes per unit of time: 100000 bytes in 200 gives 4000.0, or 4259.84
                // with rounding on. Results below 1.0 are raised to 1.0.
                downSpeedInKbps = 8.0D * (bytes * 1.0D / time);
                if (downSpeedInKbps < 1.0D) {
                    downSpeedInKbps = 1.0D;
                }
            }

            bandwidthDetector.updatekalmanResult(downSpeedInKbps);
            PlayRecordAdapter.debug("NetworkClass_BandWidth",
                    "domain = " + nameDomain + ", bytes = " + bytes + ", time = " + time
                            + ", original: " + downSpeedInKbps + ", after: " + kalman.smoothedValue);
        } else {
            // A failed request counts as the minimum speed of 1.0, pulling the smoothed bandwidth
            // down.
            bandwidthDetector.updatekalmanResult(1.0D);
            PlayRecordAdapter.debug("NetworkClass_BandWidth",
                    "domain = " + nameDomain + ", bytes = " + bytes + ", time = " + time
                            + ", original: 1.0, after: " + kalman.smoothedValue);
        }

        ThroughputQualityEvaluator sampleEvaluator = qualityAggregator.sampleEvaluator;
        // Locked so the count, failure count and rate change together; one failure in four samples
        // gives an errorRate of 0.25.
        synchronized (sampleEvaluator) {
            int totalCount = ++sampleEvaluator.totalCount;
            if (!success) {
                sampleEvaluator.failureCount++;
            }
            sampleEvaluator.errorRate = sampleEvaluator.failureCount * 1.0D / totalCount;
        }
        // The RTT detector gets each sample together with its success flag.
        qualityAggregator.rttDetector.addMetricInfo(httpRtt, success);
    }

    public final void doAddUrlRecord(String domain, boolean success, long bytes, long time,
                                int httpRtt) {
        if (this.enabled) {
            PlayRecordAdapter.debug("NetworkClass_Manager", "domain = " + domain
                    + ", success = " + success + ", bytes = " + bytes + ", time = " + time
                    + ", httprtt = " + httpRtt);
            // A sample reported under "all" is recorded once. Any other domain is recorded under
            // its own name and again under "all".
            if (!domain.equals("all")) {
                this.addDomainRecord(domain, success, bytes, time, httpRtt);
            }

            this.addDomainRecord("all", success, bytes, time, httpRtt);
        }
    }

    /**
     * Builds a snapshot from the "all" aggregator only; until a sample reaches it,
     * NetworkStats.EMPTY is returned.
     */
    public final NetworkStats doGetUrlRecord() {
        NetworkQualityAggregator qualityAggregator = mNetworkStats.get("all");
        if (qualityAggregator == null) {
            return NetworkStats.EMPTY;
        }

        BandwidthQualityDetector bandwidthDetector = qualityAggregator.bandwidthDetector;
        NetworkQuality bandwidthQuality = bandwidthDetector.currentQuality.get();
        SmoothedSampleEstimator kalman = bandwidthDetector.kalman;
        // -1.0 marks a bandwidth detector that has no estimator.
        double downSpeedInKbps = kalman == null ? -1.0D : kalman.smoothedValue;
        ThroughputQualityEvaluator sampleEvaluator = qualityAggregator.sampleEvaluator;
        NetworkQuality errorQuality = sampleEvaluator.getCurrentQuality();
        int totalCount = sampleEvaluator.totalCount;
        // The error rate is reported as -1.0 until at least minCount samples (5 by default) have
        // been counted.
        double errorRate = totalCount >= sampleEvaluator.minCount ? sampleEvaluator.errorRate : -1.0D;
        HttpRttQualityDetector rttDetector = qualityAggregator.rttDetector;
        NetworkQuality rttQuality = rttDetector.currentQuality.get();
        // The smoothed RTT is truncated to int, so 123.9 becomes 123.
        int httpRtt = (int) rttDetector.kalman.smoothedValue;

        NetworkStats networkStats = new NetworkStats("all", bandwidthQuality, downSpeedInKbps, errorQuality, totalCount, errorRate, rttQuality, httpRtt);
        NetworkQualityAggregator.resolveQuality(networkStats);
        return networkStats;
    }

}

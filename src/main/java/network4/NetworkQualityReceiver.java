/*
 * Singleton broadcast receiver linking network-quality statistics to connectivity changes. On
 * CONNECTIVITY_ACTION it resets every domain aggregator in NetworkQualityMonitor: the bandwidth
 * and RTT estimators, the throughput counters, and the stored quality, which becomes UNKNOWN.
 * count() reports the "all" aggregator's quality as an ordinal, and accepts() matches ordinals up
 * to POOR. Holder creates the instance with the first broadcast skipped, availability off and
 * default thresholds, then parses configuration into them.
 */
package network4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.zaldaza.ExceptionUtils2;
import app.handler.MainHandler;
import app.photo.card.PlayRecordAdapter;
import config2.Thresholds;
import debug.DebugLog;
import network.quality.NetworkQualityMonitor;
import network.quality.QualityListener;
import network.quality2.BandwidthQualityDetector;
import network.quality2.NetworkQualityAggregator;
import network.quality2.SmoothedSampleEstimator;
import network.quality2.ThroughputQualityEvaluator;
import network.stats.NetworkStats;
import passport.support.IndexedChecker;

import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 网络连接变化广播接收器，网络变化时重置各域的网络质量统计
 * <p>
 * 单例见 {@link Holder}
 */
public final class NetworkQualityReceiver extends BroadcastReceiver implements QualityListener, IndexedChecker {

    //为 true 时忽略下一次收到的广播
    public boolean skipNextReceive;
    //配置是否可用
    public boolean available;

    /**
     * Holder assigns Thresholds.DEFAULT here, so parseConfiguration writes into that same shared
     * object.
     */
    public Thresholds config;

    /**
     * 网络质量变化
     */
    @Override
    public void onQualityChanged(NetworkStats newStats) {
        //每次网络质量改变，都会触发
        DebugLog.debug("NetworkClass", "quality =" + newStats.summary);
        // Only logs the summary and the full stats; no state is changed.
        DebugLog.debug("NetworkClass", "detail info: \n" + newStats.toString());
    }

    /**
     * 返回整体网络质量的序号，配置不可用时为 UNKNOWN
     */
    @Override
    public int count() {
        // While available is false, count returns UNKNOWN's ordinal without consulting the
        // monitor.
        if (!available) {
            return NetworkQuality.UNKNOWN.ordinal();
        }
        NetworkQualityAggregator aggregator = NetworkQualityMonitor.Holder.INSTANCE.mNetworkStats.get("all");
        NetworkQuality quality;
        if (aggregator == null) {
            quality = NetworkQuality.UNKNOWN;
        } else {
            // An aggregator stored under "all" but reporting another domain throws when
            // PlayRecordAdapter.sDebug is set, and falls back to UNKNOWN otherwise.
            if ("all".equals(aggregator.domain)) {
                quality = aggregator.quality;
            } else {
                if (PlayRecordAdapter.sDebug) {
                    throw new RuntimeException("OverallEngine wrong domain!");
                } else {
                    quality = NetworkQuality.UNKNOWN;
                }
            }
        }
        return quality.ordinal();
    }

    @Override
    public boolean accepts(int point) {
        NetworkStats defaultStats = NetworkStats.EMPTY;
        return point <= NetworkQuality.POOR.ordinal();
    }

    /**
     * 网络连接变化时重置网络质量统计；不在主线程时转到主线程处理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Off the main thread, the broadcast is reposted through ReceiverTask and handled there.
        // The skip flag and the reset therefore run only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        // The flag is cleared before returning, so exactly one broadcast is dropped, whatever its
        // action.
        if (skipNextReceive) {
            skipNextReceive = false;
            return;
        }
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            DebugLog.debug("NetworkClass", "reset ConnectionInfoManager.");
            for (NetworkQualityAggregator aggregator : NetworkQualityMonitor.Holder.INSTANCE.mNetworkStats.values()) {
                BandwidthQualityDetector detector = aggregator.bandwidthDetector;
                SmoothedSampleEstimator estimator = detector.kalman;
                // Resetting an estimator sets its smoothed value to -1.0 and its sample count to
                // 0; a null bandwidth estimator is skipped.
                if (estimator != null) {
                    estimator.smoothedValue = -1.0;
                    estimator.sampleCount = 0;
                }
                AtomicReference<NetworkQuality> currentQuality = detector.currentQuality;
                NetworkQuality quality = NetworkQuality.UNKNOWN;
                currentQuality.set(quality);
                ThroughputQualityEvaluator evaluator = aggregator.sampleEvaluator;
                // Clears the three counters under the evaluator's lock, so code synchronizing on
                // it sees them reset together.
                synchronized (evaluator) {
                    evaluator.failureCount = 0;
                    evaluator.errorRate = 0.0;
                    evaluator.totalCount = 0;
                }
                // The RTT estimator gets the same -1.0 / 0 reset as the bandwidth one.
                SmoothedSampleEstimator latencyEstimator = aggregator.rttDetector.kalman;
                latencyEstimator.smoothedValue = -1.0;
                latencyEstimator.sampleCount = 0;
                // Uses the same UNKNOWN as the detector, so count() reports UNKNOWN's ordinal for
                // the "all" aggregator right after a reset.
                aggregator.quality = quality;
            }
        }
    }


    public static final class Holder {
        public static final NetworkQualityReceiver INSTANCE;

        static {
            // config must be assigned before parseConfiguration, which writes into it. INSTANCE is
            // published only after parsing.
            NetworkQualityReceiver receiver = new NetworkQualityReceiver();
            receiver.skipNextReceive = true;
            receiver.available = false;
            receiver.config = Thresholds.DEFAULT;
            receiver.parseConfiguration();
            INSTANCE = receiver;
        }


    }

    /**
     * 初始化配置
     */
    private void parseConfiguration() {
        DebugLog.debug("NetworkConnectionClassInfo", "configuration ");
        try {
            JSONObject jsonObject = new JSONObject("");

            // Each optX returns its literal default when the key is absent; for example, a missing
            // "decay" gives a ratio of 0.05.
            config.enabled = jsonObject.optInt("enable", 0) == 1;
            config.ratio = jsonObject.optDouble("decay", 0.05);
            config.minItems = jsonObject.optInt("veryPoor", 10);
            config.maxItems = jsonObject.optInt("poor", 100);
            config.minDelayMs = jsonObject.optInt("moderate", 500);
            config.maxDelayMs = jsonObject.optInt("good", 2000);
            jsonObject.optDouble("veryPoorFR", 0.08);
            config.threshold = jsonObject.optDouble("poorFR", 0.2);
            config.useCache = jsonObject.optInt("alignTcp", 0) == 1;
            config.maxPages = jsonObject.optInt("samples", 5);
            config.timeoutMs = jsonObject.optInt("veryPoorHR", 2000);
            config.retryDelayMs = jsonObject.optInt("poorHR", 600);
            config.pageSize = jsonObject.optInt("moderateHR", 200);
            config.maxRetries = jsonObject.optInt("goodHR", 10);
            JSONArray jSONArray = jsonObject.optJSONArray("whiteList");
            // Entries are added to config.keys in array order; a missing or empty array adds
            // nothing.
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    config.keys.add((String) jSONArray.get(i));
                }
            }
        } catch (JSONException e) {
            // Fields written before a JSONException keep their new values, and the rest keep their
            // current values.
            ExceptionUtils2.handleException(e);
        }
    }
}

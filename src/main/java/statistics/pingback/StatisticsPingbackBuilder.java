/*
 * Gathers pingback parameters from a statistics provider. pb_str and pb_map go to priorityParams
 * or normalParams depending on pb_prior. The provider's statistics map and the pb_ovr overrides go
 * through collector with overwriting on. Both local maps are created lazily on first use, and
 * collector must be set beforehand.
 */
package statistics.pingback;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.utils.PingbackStringUtils;
import org.velreren.basecard.v3.data.statistics.BaseStatistics;
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider;

public final class StatisticsPingbackBuilder {

    public PingbackParamCollector collector;
    public HashMap<String, String> priorityParams;
    public HashMap<String, String> normalParams;

    // pb_prior为1时放入优先参数表，否则放入普通参数表
    public final void addParams(@NonNull Map<String, String> params, boolean statisticsFirst) {
        Map<String, String> target;
        if (statisticsFirst) {
            if (priorityParams == null) {
                // Sized to the first incoming map. Later calls reuse the same map.
                priorityParams = new HashMap<>(params.size());
            }
            target = priorityParams;
        } else {
            if (normalParams == null) {
                normalParams = new HashMap<>(params.size());
            }
            target = normalParams;
        }
        // Later calls overwrite equal keys, so a pb_map entry replaces a pb_str entry with the
        // same key.
        target.putAll(params);
    }

    public final void addStatistics(IStatisticsProvider statisticsProvider) {
        PingbackParamCollector collector = this.collector;

        BaseStatistics statistics = statisticsProvider.getStatistics();
        Map<String, String> model = statisticsProvider.getStatisticsMap();

        Map<String, String> pb_ovr = null;
        if(statistics != null) {
            pb_ovr = statistics.getPb_ovr();
            // Only the exact string "1" counts as priority. A null or any other value goes to the
            // normal table.
            boolean statisticsFirst = "1".equals(statistics.getPb_prior());
            // pb_str holds query-style parameters, parsed here into a map.
            Map<String, String> pb_str = PingbackStringUtils.parseQueryParams(statistics.getPb_str());
            Map<String, String> pb_map = statistics.getPb_map();
            if (pb_str != null && !pb_str.isEmpty()) {
                addParams(pb_str, statisticsFirst);
            }
            if (pb_map != null && !pb_map.isEmpty()) {
                addParams(pb_map, statisticsFirst);
            }
        }
        // Applied even when statistics is null, so providers with only a plain map still
        // contribute.
        if (model != null && !model.isEmpty()) {
            collector.putParams(model, true);
        }

        // pb_ovr is applied last with overwriting, so for the same key its value beats the
        // provider map's value in the collector.
        if (pb_ovr != null && !pb_ovr.isEmpty()) {
            collector.putParams(pb_ovr, true);
        }
    }

}

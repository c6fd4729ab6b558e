/*
 * Condenses per-page frozen-frame data into running totals and a JSON object keyed by page name,
 * all worked out once in the constructor. Pages whose stats are null or whose frameCount is not
 * positive are skipped. When the input has no frozen frames, every total stays at zero and the
 * JSON stays empty.
 */
package report.stats;

import apm.monitor.FrozenFrameData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AggregatedStats extends ExtendedInfo {
    public long totalFirstFrameCost;
    public long totalFrameCost;
    public long totalCount;
    public long averageCost;
    public final JSONObject detailJson;

    public AggregatedStats(FrozenFrameData frozenFrameData) {
        totalFirstFrameCost = 0L;
        totalFrameCost = 0L;
        totalCount = 0L;
        averageCost = 0L;
        detailJson = new JSONObject();
        if (!frozenFrameData.hasFrozenFrames()) {
            return;
        }
        for (Map.Entry<String, FrozenFrameData.PageStats> entry : frozenFrameData.pageStats.entrySet()) {
            FrozenFrameData.PageStats stats = entry.getValue();
            if (stats != null && stats.frameCount > 0L) {
                totalFirstFrameCost += stats.frozenCount;
                totalFrameCost += stats.frozenTime;
                totalCount += stats.frameCount;
                JSONObject detail = new JSONObject();
                try {
                    detail.put("ffc", stats.frozenCount);
                    detail.put("tfc", stats.frameCount);
                    detail.put("fft", stats.frozenTime);
                    // The divisor is floored at 1, so frozenTime 300 with frozenCount 0 gives 300
                    // rather than a division error.
                    detail.put("aff", stats.frozenTime / Math.max(1L, stats.frozenCount));
                    detailJson.put(stats.pageName, detail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Total frozenTime over total frozenCount across the kept pages, with integer division:
        // 901 over 4 gives 225.
        averageCost = totalFrameCost / Math.max(1L, totalFirstFrameCost);
    }
}

/*
 * Serializes aggregated page statistics into a one-element JSON array string. It holds the base
 * fields, identity fields, the first-frame and frame cost totals, the count, the average and the
 * per-page detail under short keys.
 */
package qos;

import report.stats.AggregatedStats;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageStatJsonBuilder extends ReportDeliver {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new Random();
    }

    public static String buildJson(AggregatedStats stats) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(stats);
        object.put("crpo", stats.extraInfo);
        object.put("plg", stats.userId);
        object.put("plgv", stats.deviceId);
        object.put("ffc", stats.totalFirstFrameCost);
        object.put("tfc", stats.totalCount);
        object.put("aff", stats.averageCost);
        object.put("fft", stats.totalFrameCost);
        // These values are stored as they are, without URL-encoding.
        object.put("pages", stats.detailJson);
        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}

/*
 * Serializes one frame statistics record into a one-element JSON array string. It holds the base
 * device fields, the identity fields, a fixed apptt, and the record's name, value, times and
 * duration under the frame keys. JSON and encoding errors propagate to the caller.
 */
package qos;

import report.stats.StatsRecord;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrameStatJsonBuilder extends ReportDeliver {
    public static final Random random = new Random();

    public static String buildJson(StatsRecord record) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(record);
        object.put("crpo", record.extraInfo);
        object.put("plg", record.userId);
        object.put("plgv", record.deviceId);
        // apptt is always the number 1 for this record.
        object.put("apptt", 1);
        object.put("stype", record.name);
        object.put("scene", record.value);
        object.put("ftime", record.startTime);
        object.put("fnum", record.endTime);
        object.put("skfnum", record.durationMs);
        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}

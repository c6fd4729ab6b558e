/*
 * Builds a one-element JSON array string for a network-flow text record, tagged with t "9" and ct
 * "netflow". The text and key, when not null, are URL-encoded into diy_flowinfo and pname.
 */
package qos;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.stats.TextInfo;

public final class NetFlowJsonBuilder extends ReportDeliver {
    public static String buildJson(TextInfo info) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(info);
        object.put("t", "9");
        object.put("ct", "netflow");
        object.put("crpo", info.extraInfo);
        object.put("crplg", info.userId);
        object.put("crplgv", info.deviceId);
        // A null text or key omits that field rather than failing.
        if (info.text != null) {
            object.put("diy_flowinfo", URLEncoder.encode(info.text, "UTF-8"));
        }

        if (info.key != null) {
            object.put("pname", URLEncoder.encode(info.key, "UTF-8"));
        }

        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}

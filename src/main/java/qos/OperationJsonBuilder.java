/*
 * Serializes one operation result into a one-element JSON array string. It holds the base fields,
 * the plugin and its version, a fixed apptt of 1, and the operation id, error number, error
 * message and response, none of them URL-encoded. Errors propagate to the caller.
 */
package qos;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.stats.ResultInfo;

public final class OperationJsonBuilder extends ReportDeliver {
    public static String buildJson(ResultInfo info) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(info);
        object.put("crpo", info.extraInfo);
        object.put("plg", info.plugin);
        object.put("plgv", info.pluginVersion);
        object.put("apptt", 1);
        object.put("opid", info.opId);
        object.put("errno", info.errno);
        object.put("errmsg", info.errMsg);
        object.put("resp", info.response);
        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}

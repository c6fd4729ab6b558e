package qos;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.stats.ResultInfo;

public final class OperationJsonBuilder extends ReportDeliver {
    /**
     * Returns a one-element array. errmsg and resp are sent without URL encoding, unlike other
     * builders.
     */
    public static String buildJson(ResultInfo info) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(info);
        object.put("crpo", info.extraInfo);
        object.put("plg", info.userId);
        object.put("plgv", info.deviceId);
        object.put("apptt", 1);
        object.put("opid", info.opid);
        object.put("errno", info.errno);
        object.put("errmsg", info.errmsg);
        object.put("resp", info.resp);
        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}

/*
 * Builds a one-element JSON array string for a common event from three parts: the base device
 * fields, three identity fields, and every key of the JSON object held in eventName, with each of
 * those values URL-encoded. Any exception is logged and the array is returned as built so far.
 * That array is "[]", because the object is added only at the end.
 */
package qos;

import com.velreren.qyapm.agent.android.model.CommonModel;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;

public final class CommonJsonBuilder extends ReportDeliver {
    public static String buildJson(CommonModel model) {
        JSONArray array = new JSONArray();

        try {
            JSONObject object = buildBaseJson(model);
            object.put("crpo", model.extraInfo);
            object.put("plg", model.userId);
            object.put("plgv", model.deviceId);
            String extraJson = model.eventName;
            JSONObject extra = null;
            JSONObject parsed;
            if (extraJson != null) {
                try {
                    // eventName is parsed once to test whether it is valid JSON; a parse failure
                    // leaves parsed null and skips merging any extra keys.
                    parsed = new JSONObject(extraJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } else {
                parsed = null;
            }

            if (parsed != null) {
                if (model.eventName != null) {
                    try {
                        // It is parsed a second time to get the object whose keys are merged.
                        extra = new JSONObject(model.eventName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Iterator<String> keys = extra.keys();

                while(keys.hasNext()) {
                    String key = keys.next();
                    // Each extra value is URL-encoded as UTF-8, e.g. "a b" becomes "a+b", and a
                    // key equal to a base field name replaces that field.
                    object.put(key, URLEncoder.encode(extra.getString(key), "UTF-8"));
                }
            }

            array.put(object);
        } catch (Exception e) {
            Logger2.info("CommonDeliver", "CommonDeliver, request buildJsonHttp exception !!!");
            e.printStackTrace();
        }

        return array.toString();
    }
}

/*
 * Builds a JSON array string of "bizlinksum" records, one per summary model in the list. Each
 * record holds the base fields, rn as the current time, user and device identifiers from the
 * configuration, and the model's counters. An empty list gives "[]". Any error is thrown to the
 * caller with no partial result.
 */
package qos;

import com.velreren.qyapm.agent.android.model.PribeNoSummaryModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.apm.ApmConfig;

public final class PribeNoSummaryJsonBuilder extends ReportDeliver {
    public static String buildJson(ArrayList list) throws JSONException, UnsupportedEncodingException, RuntimeException {
        JSONArray array = new JSONArray();
        if (list.size() > 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                // Every element must be a PribeNoSummaryModel; ApmConfig.userId and qiyiId and
                // each model's deviceModel and osVersion must be non-null, because
                // URLEncoder.encode throws on null.
                PribeNoSummaryModel model = (PribeNoSummaryModel)iterator.next();
                JSONObject object = buildBaseJson(model);
                // rn is the current time in milliseconds as a string, so two records built in the
                // same millisecond share it.
                object.put("rn", URLEncoder.encode("" + System.currentTimeMillis(), "UTF-8"));
                object.put("ct", "bizlinksum");
                object.put("t", URLEncoder.encode("11", "UTF-8"));
                object.put("pu", URLEncoder.encode(ApmConfig.userId, "UTF-8"));
                object.put("iqid", URLEncoder.encode(ApmConfig.qiyiId, "UTF-8"));
                object.put("model", URLEncoder.encode(model.deviceModel, "UTF-8"));
                object.put("ntwk", model.networkType);
                object.put("osv", URLEncoder.encode(model.osVersion, "UTF-8"));
                object.put("bizid", model.bizName);
                object.put("ttct", model.startTime);
                object.put("susct", model.endTime);
                object.put("failct", model.duration);
                object.put("ttsumtv", model.successCount);
                // avgtv is successCount divided by startTime, e.g. 30 and 10 give 3.
                object.put("avgtv", model.successCount / model.startTime);
                object.put("maxtv", model.failCount);
                array.put(object);
            }
        }

        return array.toString();
    }
}

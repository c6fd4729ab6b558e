/*
 * Builds a one-element JSON array string of a "reqnwk" network summary. It holds the base fields,
 * rn as the current time, configuration identifiers, device details, and either the server IP or a
 * set of counters and labels. Errors go to the caller.
 */
package qos;

import com.velreren.qyapm.agent.android.model.HttpSummaryModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.apm.ApmConfig;

public final class ReqNetworkSummaryJsonBuilder extends ReportDeliver {
    public static String buildJson(HttpSummaryModel model) throws JSONException, UnsupportedEncodingException {
        JSONArray array = new JSONArray();
        JSONObject object = buildBaseJson(model);
        object.put("rn", URLEncoder.encode("" + System.currentTimeMillis(), "UTF-8"));
        // The model's host is URL-encoded into the stime key.
        object.put("stime", URLEncoder.encode(model.host, "UTF-8"));
        object.put("ct", "reqnwk");
        object.put("t", URLEncoder.encode("11", "UTF-8"));
        object.put("pu", URLEncoder.encode(ApmConfig.userId, "UTF-8"));
        object.put("iqid", URLEncoder.encode(ApmConfig.qiyiId, "UTF-8"));
        object.put("model", URLEncoder.encode(model.deviceModel, "UTF-8"));
        object.put("ntwk", model.networkType);
        object.put("osv", URLEncoder.encode(model.osVersion, "UTF-8"));
        // A non-null serverIp adds only host_ip, and a null one adds the counters instead, e.g.
        // successCount 12 and failCount 3 give req_t "12" and req_er_t "3" as strings.
        if (model.serverIp != null) {
            object.put("host_ip", model.serverIp);
        } else {
            object.put("req_t", URLEncoder.encode("" + model.successCount, "UTF-8"));
            object.put("req_er_t", URLEncoder.encode("" + model.failCount, "UTF-8"));
            object.put("req_ot_t", URLEncoder.encode("" + model.timeoutCount, "UTF-8"));
            object.put("c_e_t_t3", URLEncoder.encode("" + model.network, "UTF-8"));
            object.put("er_host3", model.method);
            object.put("er_path3", model.protocol);
            object.put("c_o_t_t3", URLEncoder.encode("" + model.cdnVendor, "UTF-8"));
            object.put("ot_host3", model.cdnNode);
            object.put("ot_path3", model.clientIp);
        }

        // type_su gets the referer in both cases.
        object.put("type_su", model.referer);
        array.put(object);
        return array.toString();
    }
}

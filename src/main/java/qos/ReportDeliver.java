/*
 * Base class for the report builders and the sender of their output. The builders call
 * buildBaseJson for the shared device and app fields, add their own fields and wrap the object in
 * a JSON array. The resulting string is posted as a "msg=" form body by one of three send methods.
 * sendReport and sendReportWithCallback hand the request to a task, the latter with a response
 * callback. sendReportQuietly calls HttpClient directly, and each send method first synchronizes
 * on the shared HttpClient lock.
 */
package qos;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.task2.CallbackTask;
import http.HttpClient;
import app.task2.RequestTask;
import app.common.Logger2;
import report.stats.ExtendedInfo;

public class ReportDeliver {
    public static void sendReport(String url, String json) {
        try {
            Logger2.debug("Deliver", "send reporter: " + url + " : " + json);
            // acquire and release the shared request lock before sending
            synchronized(HttpClient.lock) {
            }
            // The body is "msg=" followed by the raw JSON text, e.g. msg=[{"p1":"..."}]; the JSON
            // itself is not URL-encoded here.
            String body = "msg=" + json;
            // A null URL is logged and then dropped without sending.
            if (url == null) {
                return;
            }

            (new RequestTask()).execute(new String[]{url, "POST", body, null});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendReportQuietly(String url, String json) {
        try {
            Logger2.debug("Deliver", "send reporter: " + url + " : " + json);
            synchronized(HttpClient.lock) {
            }
            String body = "msg=" + json;
            // The request goes straight to HttpClient.sendRequest instead of through a task, and
            // every exception is ignored.
            HttpClient.sendRequest(url, "POST", body, null);
        } catch (Exception ignored) {
        }

    }

    public static void sendReportWithCallback(String url, String json, HttpClient.ResponseCallback callback) {
        try {
            Logger2.debug("Deliver", "send reporter: " + url + " : " + json);
            synchronized(HttpClient.lock) {
            }
            String body = "msg=" + json;
            // With a null URL nothing is sent and the callback is never invoked.
            if (url == null) {
                return;
            }

            (new CallbackTask(callback)).execute(new String[]{url, "POST", body, null});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires a non-null info whose osVersion, brand and deviceModel are non-null for URL
     * encoding. Its cpu, totalMemory, totalMemoryH, grayKey and bv strings must also be non-null,
     * and an empty one of those five omits its key. Other values are put as they are.
     */
    public static JSONObject buildBaseJson(ExtendedInfo info) throws JSONException, UnsupportedEncodingException {
        JSONObject object = new JSONObject();
        String platform = info.platform;
        String bv = info.bv;
        String grayKey = info.grayKey;
        String totalMemoryH = info.totalMemoryH;
        String totalMemory = info.totalMemory;
        object.put("p1", platform);
        object.put("appid", info.appId);
        object.put("u", info.uid);
        object.put("qyidv2", info.qyidV2);
        object.put("pu", info.passportUid);
        object.put("os", URLEncoder.encode(info.osVersion, "UTF-8"));
        object.put("v", info.appVersion);
        object.put("pchv", info.patchVersion);
        object.put("arch", info.arch);
        object.put("mkey", info.mkey);
        object.put("net_work", info.networkType);
        object.put("brand", URLEncoder.encode(info.brand, "UTF-8"));
        object.put("ua_model", URLEncoder.encode(info.deviceModel, "UTF-8"));
        object.put("ohos", info.ohos);
        String cpu = info.cpu;
        if (!cpu.isEmpty()) {
            object.put("cpu", cpu);
        }

        if (!totalMemory.isEmpty()) {
            object.put("tmem", totalMemory);
        }

        if (!totalMemoryH.isEmpty()) {
            object.put("tmemh", totalMemoryH);
        }

        if (!grayKey.isEmpty()) {
            object.put("graykey", grayKey);
        }

        if (!bv.isEmpty()) {
            object.put("bv", bv);
        }

        return object;
    }
}

/*
 * Turns a batch of captured HTTP request models into a JSON array string, one object per model.
 * Each object starts from the shared base fields, adds connection, timing, size and status fields,
 * then merges any extra JSON attached to the model. Long query and error texts are cut to 1024
 * characters and URL-encoded. The query is blanked for fully successful requests. An exception
 * stops the batch and returns the objects finished so far.
 */
package qos;

import com.velreren.qyapm.agent.android.model.HttpModel;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.apm.ApmConfig;
import app.common.Logger2;
import report.stats.ListBox;

public final class HttpJsonBuilder extends ReportDeliver {
    /**
     * This is an endpoint without a scheme; the host is read from the configuration for "Http"
     * when the class is loaded, and a scheme must be put in front of the leading "://".
     */
    public static final String QOS_HTTP_URL = "://" + ApmConfig.getHost("Http") + "/v5/mbd/qos_http";

    public static String buildJson(ListBox box) {
        JSONArray array = new JSONArray();

        try {
            // A null or empty item list yields "[]".
            if (box.items != null && box.items.size() > 0) {
                Iterator iterator = box.items.iterator();

                while(iterator.hasNext()) {
                    // Every item must be an HttpModel; any other type throws ClassCastException,
                    // which the outer catch turns into a partial result.
                    HttpModel model = (HttpModel)iterator.next();
                    JSONObject object = buildBaseJson(model);
                    object.put("crpo", model.extraInfo);
                    object.put("plg", model.userId);
                    object.put("plgv", model.deviceId);
                    object.put("proto", model.protocol);
                    object.put("protov", model.protoVersion);
                    object.put("host", model.requestHost);
                    object.put("port", model.port);
                    object.put("path", model.requestPath);
                    if (model.query != null) {
                        // Truncation happens before encoding, so the raw text is at most 1024
                        // characters while the encoded form can be longer, e.g. 1024 spaces encode
                        // to 1024 plus signs but 1024 "é" characters to 6144 characters.
                        if (model.query.length() > 1024) {
                            object.put("query", URLEncoder.encode(model.query.substring(0, 1024), "UTF-8"));
                        } else {
                            object.put("query", URLEncoder.encode(model.query, "UTF-8"));
                        }
                    }

                    // The error code is sent as a string, e.g. 0 becomes "0".
                    object.put("errno", Integer.toString(model.errorCode));
                    if (model.errorMessage != null) {
                        if (model.errorMessage.length() > 1024) {
                            object.put("errmsg", URLEncoder.encode(model.errorMessage.substring(0, 1024), "UTF-8"));
                        } else {
                            object.put("errmsg", URLEncoder.encode(model.errorMessage, "UTF-8"));
                        }
                    }

                    object.put("server_ip", model.serverIp);
                    object.put("method", model.method);
                    object.put("comp", model.comp);
                    object.put("queue_tm", model.queueTime);
                    object.put("dns_tm", model.dnsTime);
                    object.put("tcpconn_tm", model.connectTime);
                    object.put("ssl_tm", model.sslTime);
                    object.put("req_tm", model.sendTime);
                    object.put("wait_tm", model.waitTime);
                    object.put("resp_tm", model.receiveTime);
                    object.put("conn", model.conn);
                    object.put("http_code", model.statusCode);
                    object.put("req_len", model.requestSize);
                    object.put("resp_len", model.responseSize);
                    object.put("start_tp", model.startTime);
                    object.put("total_tm", model.totalTime);
                    object.put("fixed_sr", model.fixedSr);
                    if (model.apptt != null) {
                        object.put("apptt", model.apptt);
                    }

                    // Extra keys are copied with their JSON types and overwrite same-named fields
                    // set above; a parse error only logs and keeps the object.
                    if (model.extraJson != null && !model.extraJson.equals("")) {
                        try {
                            JSONObject extra = new JSONObject(model.extraJson);
                            Iterator<String> keys = extra.keys();

                            while(keys.hasNext()) {
                                String key = keys.next();
                                Object value = extra.get(key);
                                object.put(key, value);
                            }
                        } catch (JSONException e) {
                            Logger2.info("HttpDeliver", "HttpDeliver parse extra json error : " + e.toString());
                        }
                    }

                    long berrno;
                    try {
                        // berrno can only come from the merged extra JSON; when it is absent the
                        // value is -1, so the query is never cleared without an explicit berrno of
                        // 0.
                        if (object.has("berrno")) {
                            berrno = object.getLong("berrno");
                        } else {
                            berrno = -1L;
                        }

                        // successful requests drop the query string
                        if (model.errorCode == 0 && model.statusCode == 200 && berrno == 0L) {
                            object.put("query", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean started = ApmConfig.started;
                    array.put(object);
                }
            }
        } catch (Exception e) {
            Logger2.info("HttpDeliver", "HttpDeliver, buildJsonHttp exception !!!");
            e.printStackTrace();
            return array.toString();
        }

        return array.toString();
    }
}

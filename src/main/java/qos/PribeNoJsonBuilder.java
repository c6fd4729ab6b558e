/*
 * Converts a batch of trace models into a JSON array string of "bizlink" records. Each model's
 * traceId text is parsed as JSON and its keys are merged over the base fields, with free-text keys
 * truncated and URL-encoded. The query is blanked when the record's code is "200" and its berrno
 * is absent or 0. A null wrapper gives "[]", and an exception returns the records built before it.
 */
package qos;

import com.velreren.qyapm.agent.android.model.PribeNoModel;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;
import report.stats.ListWrapper;

public final class PribeNoJsonBuilder extends ReportDeliver {
    public static String buildJson(ListWrapper wrapper) {
        JSONArray array = new JSONArray();
        if (wrapper != null) {
            try {
                // A null items list throws inside the try and so also yields "[]".
                if (wrapper.items.size() > 0) {
                    Iterator iterator = wrapper.items.iterator();

                    // This loop ends only through the return when the iterator is exhausted or
                    // through an exception.
                    while(true) {
                        JSONObject object;
                        JSONObject extra;
                        Iterator<String> keys;
                        Object value;
                        // models whose trace data is not valid JSON are skipped
                        do {
                            if (!iterator.hasNext()) {
                                return array.toString();
                            }

                            // Items must be PribeNoModel; another type throws and ends the batch
                            // with the records added so far.
                            PribeNoModel model = (PribeNoModel)iterator.next();
                            object = ReportDeliver.buildBaseJson(model);
                            extra = null;

                            try {
                                extra = new JSONObject(model.traceId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while(extra == null);

                        keys = extra.keys();
                        // ct and t are set before the merge, so a traceId key named ct or t
                        // replaces them.
                        object.put("ct", "bizlink");
                        object.put("t", 11);

                        while(keys.hasNext()) {
                            String key = keys.next();
                            value = extra.get(key);
                            if (value != null) {
                                // query, errmsg and tberrmsg are cut to 1024 characters before
                                // encoding, e.g. a 2000-character query keeps its first 1024.
                                // tbiztp is encoded with no length limit, and other values keep
                                // their JSON type.
                                if (key.equals("query") || key.equals("errmsg") || key.equals("tberrmsg")) {
                                    String text = String.valueOf(value);
                                    if (text.length() > 1024) {
                                        text = text.substring(0, 1024);
                                    }

                                    object.put(key, URLEncoder.encode(text, "UTF-8"));
                                } else if (key.equals("tbiztp")) {
                                    object.put(key, URLEncoder.encode(String.valueOf(value), "UTF-8"));
                                } else {
                                    object.put(key, value);
                                }
                            }
                        }

                        long berrno;
                        try {
                            if (object.has("berrno")) {
                                berrno = object.getLong("berrno");
                            } else {
                                // Here a missing berrno counts as 0, so a code of "200" alone
                                // clears the query.
                                berrno = 0L;
                            }
                        } catch (Exception e) {
                            // A berrno that cannot be read as a number also counts as 0.
                            e.printStackTrace();
                            berrno = 0L;
                        }

                        String code = "";

                        try {
                            if (object.has("code")) {
                                // If the code cannot be read, it stays empty and the query is
                                // kept.
                                code = object.getString("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Example: {"code":"200","query":"a"} with no berrno sends query "", while
                        // {"code":"500"} keeps the encoded query.
                        if (code.equals("200") && berrno == 0L) {
                            object.put("query", "");
                        }

                        Logger2.info("PribeNoDeliver", "PribeNoDeliver, add json : " + object.toString());
                        array.put(object);
                    }
                }
            } catch (Exception e) {
                Logger2.info("PribeNoDeliver", "PribeNoDeliver, request buildJsonHttp exception !!!");
                e.printStackTrace();
                return array.toString();
            }
        }

        return array.toString();
    }
}

/*
 * Settles a React Native Promise once trace records arrive, joining them to the request outcome
 * left in the shared lists. A non-empty dataList resolves with a map holding the first data string
 * and a _tracelogs array. Otherwise, when both error lists are non-empty, it rejects with the
 * first message and throwable, with the traces written as JSON text. It acts only in log mode 1
 * with a non-null promise; if accept runs before any outcome is stored, the promise is left
 * unsettled.
 */
package app.zenvolio;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import net.milevio.ListConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络trace日志的回调，将trace日志随请求结果一起返回
 */
public final class TraceLogCallback implements ListConsumer {
    public final Promise promise;
    public final int logMode;
    public final ArrayList dataList;
    public final ArrayList errorList;
    public final ArrayList errorMessages;

    public TraceLogCallback(int logMode, Promise promise, ArrayList dataList, ArrayList errorMessages, ArrayList errorList) {
        this.logMode = logMode;
        this.promise = promise;
        this.dataList = dataList;
        this.errorMessages = errorMessages;
        this.errorList = errorList;
    }

    @Override
    public final void accept(ArrayList traceList) {
        if (logMode == 1 && promise != null) {
            //请求成功
            if (dataList.size() != 0) {
                WritableMap data = Arguments.createMap();
                // Only the first stored result is used, even if more were added.
                data.putString("data", (String) dataList.get(0));
                WritableArray tracelogs = Arguments.createArray();
                for (int i = 0; i < traceList.size(); i++) {
                    HashMap t = (HashMap) traceList.get(i);
                    // A null trace entry stays a null element in the array instead of being
                    // skipped, so positions match traceList.
                    WritableMap t1 = null;
                    if (t != null) {
                        t1 = Arguments.createMap();
                        Set<Map.Entry<String, Object>> entries = t.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            // Every value is turned into a string and null becomes "", so
                            // JavaScript always receives string fields.
                            t1.putString(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                        }
                    }
                    tracelogs.pushMap(t1);
                }
                data.putArray("_tracelogs", tracelogs);
                promise.resolve(data);
            } else {
                //请求失败
                if (errorMessages.size() != 0 && errorList.size() != 0) {
                    JSONArray tracelogs = new JSONArray();
                    //trace对象转换为json对象
                    for (int i = 0; i < traceList.size(); i++) {
                        HashMap t = (HashMap) traceList.get(i);
                        JSONObject t1 = null;
                        if (t != null) {
                            t1 = new JSONObject();
                            Set<Map.Entry<String, Object>> entries = t.entrySet();
                            for (Map.Entry<String, Object> entry : entries) {
                                try {
                                    t1.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                                } catch (JSONException e) {
                                    // A failed put is printed and that key is left out; the rest
                                    // of the record is still sent.
                                    e.printStackTrace();
                                }
                            }
                        }
                        tracelogs.put(t1);
                    }
                    JSONObject error = new JSONObject();
                    try {
                        error.put("_tracelogs", tracelogs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The first error message becomes the reject code, and the text
                    // {"_tracelogs":[...]} becomes the message.
                    promise.reject((String) errorMessages.get(0), error.toString(), (Throwable) errorList.get(0));
                }
            }
        }
    }
}

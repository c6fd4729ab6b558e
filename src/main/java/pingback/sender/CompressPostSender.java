/*
 * Shrinks a batch POST body by pulling out parameters that every pingback in the batch shares with
 * the same value. sendPingbacks merges each pingback's query params and params, intersects the
 * keys, and keeps only keys whose values match in all maps, writing them once under cm. The
 * per-pingback remainders go in the cu array and their count goes in cnt. Batches of one, or
 * batches with no shared keys, fall back to BatchPostSender.sendPingbacks; otherwise the body goes
 * through the inherited postBatch, and a CompressEvent with sizes, ratio and time goes to the QoS
 * handler when QosMonitor is enabled.
 */
package pingback.sender;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;
import app.pingback.qos.QosMonitor;
import app.pingback.qos.QosMonitorHandler;
import pingback.log.PingbackLog;

/**
 * 此类用于支持post方式上报，并且使用压缩方式的sender
 */
public final class CompressPostSender extends BatchPostSender {

    public CompressPostSender(Pingback pingback) {
        super(pingback);
    }

    @Nullable
    public static JSONStringer toJson(Map paramsMap) {
        JSONStringer jsonStringer = null;
        try {
            jsonStringer = new JSONStringer().object();

            for (Object o : paramsMap.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String param = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (value == null) {
                    value = "";
                }

                jsonStringer.key(param);

                //If there is any bad character,
                //Use encode method to encode the param.
                if ((value.contains("&") || value.contains("+")) && !TextUtils.isEmpty(value)) {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }

                jsonStringer.value(value);
            }

            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            PingbackLog.error("JalreVik.CompressPostSender", ex.getMessage());
        }
        return jsonStringer;
    }

    /**
     * 把请求封装成json格式发送到服务器
     * 为了缩小body的大小
     * 1.寻找所有公共参数（参数名和参数值）
     * 2.从各pingback中去除这些公共参数，然后合并成json格式的字符串
     * 3.然后找到pingback列表的请求参数量，存入json中个字段
     * 4.最终的字段由以下几个部分组成 cm:公共参数json格式；cu:pingback列表json格式；cnt:pingback数量字符串
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void sendPingbacks(@NonNull List<Pingback> pingbacks, NetworkCallback callback) {
        // Start time for the compression cost, which is reported to QosMonitor in microseconds.
        long startTime = System.nanoTime();
        int totalSentNum = pingbacks.size();

        if (totalSentNum == 1) {
            //total count is 1. Just send this pingback with Batch post request.
            super.sendPingbacks(pingbacks, callback);
            return;
        }

        //store all common params keys
        Set<String> commonParamsKey = new HashSet<>();
        //store the combined params of each pingback
        List<Map<String, String>> maps = new ArrayList<>(totalSentNum);
        for (Pingback pingback : pingbacks) {
            Map<String, String> combineQueryParams = null;
            // Only pingbacks with non-null query params produce a map. Params are put after query
            // params, so a key present in both keeps the params value here, the reverse of
            // BatchPostSender.
            if (pingback != null && pingback.getQueryParams() != null) {
                combineQueryParams = new HashMap<>(pingback.getQueryParams());
                for (Map.Entry<String, String> entry : pingback.getParams().entrySet()) {
                    try {
                        combineQueryParams.put(entry.getKey(), entry.getValue());
                    } catch (ClassCastException ex) {
                        PingbackLog.error("JalreVik.CompressPostSender", ex.getMessage());
                    }

                }
            }

            //pingback not null, pingback's params not null
            if (combineQueryParams != null && !combineQueryParams.isEmpty()) {
                Set<String> keySet = combineQueryParams.keySet();
                //init commonParamsKey
                if (commonParamsKey.isEmpty()) {
                    commonParamsKey.addAll(keySet);
                } else {
                    //retain the common keys
                    commonParamsKey.retainAll(keySet);
                }

                //add this map to maps.
                maps.add(combineQueryParams);
            }
        }

        //common keys are empty, there are no need to compress. Just send with Batch posts
        if (commonParamsKey.isEmpty() || maps.isEmpty()) {
            super.sendPingbacks(pingbacks, callback);
            return;
        }

        // realSentNum counts the maps that entered the comparison, which can be fewer than
        // pingbacks.size(). The whole pingbacks list is still passed to postBatch and from there
        // to handleResponse.
        final int realSentNum = maps.size();
        //store the real common params and value
        Map<String, String> realCommonParams = new HashMap<>(commonParamsKey.size());
        //find the real common params and value
        for (int j = 0; j < realSentNum; j++) {
            Map<String, String> mapCopy = maps.get(j);
            for (Map.Entry<String, String> entry : mapCopy.entrySet()) {
                String param;
                String value;
                param = entry.getKey();
                try {
                    value = entry.getValue();
                } catch (ClassCastException ex) {
                    value = null;
                    PingbackLog.error("JalreVik.CompressPostSender", ex.getMessage());
                }
                // Null or unreadable values compare as empty strings, so null and an empty string
                // count as equal.
                if (value == null) {
                    value = "";
                }
                if (!commonParamsKey.contains(param)) {
                    //these keys are not common
                    continue;
                }
                String sValue = realCommonParams.get(param);
                if (sValue == null) {
                    //this param initially is not in the realCommonParams
                    realCommonParams.put(param, value);
                } else if (!sValue.equals(value)) {
                    //commonParamsKey's value not equal, it is not a common key
                    commonParamsKey.remove(param);
                    //clear this param
                    realCommonParams.remove(param);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{\"");//{"

        //append cm value //cm
        sb.append("cm").append("\":");
        // A null stringer is written as an empty object so the body stays valid JSON.
        JSONStringer jsonStringer = toJson(realCommonParams);
        String cmValue = jsonStringer == null ? "{}" : jsonStringer.toString();
        sb.append(cmValue);
        sb.append(",\"");

        //append cu start //cu
        sb.append("cu").append("\":[");
        int paramLength = 0;
        // cmLength counts the bytes of the common object beyond the {} that templateSize already
        // includes.
        int cmLength = cmValue.getBytes().length - emptyObjectSize;
        //start traverse the maps
        for (int i = 0; i < realSentNum; i++) {
            Map<String, String> map = maps.get(i);
            //delete the common param, and then convert map to json object, param-like {"k":"v"}
            map.keySet().removeAll(realCommonParams.keySet());

            // A pingback left with no parameters is written as {}, so cu keeps one entry per map,
            // in the same order as maps.
            String value = "{}";
            JSONStringer json;
            if (!map.isEmpty() && (json = toJson(map)) != null) {
                value = json.toString();
            }

            sb.append(value).append(",");
            //column length
            paramLength += value.getBytes().length;
        }
        // Adds the bytes of the commas between cu entries.
        paramLength = paramLength + (realSentNum - 1) * commaSize;
        //delete the last comma, ],
        sb.deleteCharAt(sb.length() - 1).append("]");

        //append cnt value, //cnt
        sb.append(",\"").append("cnt").append("\":\"").append(realSentNum).append("\"");
        //"}"  end
        sb.append("}");

        //压缩比例
        String params = sb.toString();
        // Elapsed microseconds spent building the body.
        long time = ((System.nanoTime() - startTime) / 1000);
        // Example: cm {"a":"1"} (9 bytes, so cmLength 7) and cu entries {"b":"2"},{"b":"3"}
        // (paramLength 19) give 24 + 19 + 2 + 7 + 1 = 53, which is the length of the built string.
        final int compressedLength =
                templateSize + paramLength + emptyArraySize + cmLength + String.valueOf(realSentNum).getBytes().length;
        // Estimates the body without compression, where each cu entry would also carry the common
        // bytes plus a comma. With the numbers above: 2 + 19 + (7 + 1) * 2 = 37.
        int originalLength =
                emptyArraySize + paramLength + (cmLength + commaSize) * realSentNum;
        //100000表示压缩前后大小相同，小于该值就是压缩，否则就是膨胀
        int ratio = 100 * 1000 * compressedLength / originalLength;
        QosMonitor qosMonitor = QosMonitor.getInstance();
        int costTime = (int) time;
        if (qosMonitor.enabled) {
            Handler handler = QosMonitor.handler;
            // Takes a free event from COMPRESS_POOL or creates one, and hands it to
            // QosMonitor.handler as the message object.
            QosMonitorHandler.CompressEvent event =
                    (QosMonitorHandler.CompressEvent) QosMonitorHandler.CompressEvent.COMPRESS_POOL.acquire();
            if (event == null) {
                event = new QosMonitorHandler.CompressEvent();
            }
            event.count = realSentNum;
            event.originalSize = originalLength;
            event.compressedSize = compressedLength;
            event.compressTime = costTime;
            event.ratio = ratio;
            handler.sendMessage(handler.obtainMessage(4, event));
        }

        //start send
        postBatch(pingbacks, callback, params, addNetSecurityParams);
    }

    /**
     * 模板的大小， 即 {"cm":{},"cu":,"cnt":""}
     */
    public static final int templateSize = "{\"cm\":{},\"cu\":,\"cnt\":\"\"}".getBytes().length;
    /**
     * Byte sizes of the JSON punctuation used in the size arithmetic above, each computed once
     * with the platform default charset.
     */
    public static final int commaSize = ",".getBytes().length;
    public static final int emptyObjectSize = "{}".getBytes().length;
    public static final int emptyArraySize = "[]".getBytes().length;
}

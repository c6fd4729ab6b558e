/*
 * Posts pingbacks as form-encoded JSON arrays. A sender is built around its first pingback, and
 * further pingbacks are appended to the public pingbacks list; send() then walks that list in
 * slices of maxCountPerRequest. Each slice goes to sendPingbacks, which turns each pingback's
 * merged parameters into one JSON object and packs the objects into arrays under a byte budget,
 * calling postBatch once per array. postBatch adds an rn query parameter, posts the array as the
 * msg form field with the shared userAgent header, and passes the response and that array's
 * pingbacks to handleResponse.
 */
package pingback.sender;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.PostBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import network.HttpResponse;
import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

import pingback2.UrlChecker;
import org.velreren.android.pingback.config.PingbackConfiguration;
import pingback.log.PingbackLog;
import app.pingback.qos.QosMonitor;

/**
 * 此类用于支持post方式上报的sender
 * 支持批量上报，接受单个pingback，缓存到队列中
 * 发送时，将队列中的pingbacks分批全部发送
 * 把请求封装成json格式数组的字符串发送到服务器
 */
public class BatchPostSender extends PingbackSender {
    /**
     * Queue of pingbacks this sender will post. It starts with the constructor's pingback, and
     * PingbackSenderFactory appends to it directly before send runs.
     */
    public final LinkedList<Pingback> pingbacks;

    /**
     * Target URL taken from the first pingback. For batchable pingbacks, PingbackSenderFactory
     * only appends pingbacks whose SenderKey, which includes the host, matches.
     */
    public final String host;
    public final boolean addNetSecurityParams;

    public BatchPostSender(Pingback pingback) {
        this.host = pingback.getHost();
        addNetSecurityParams = pingback.isAddNetSecurityParams();
        this.pingbacks = new LinkedList<>();
        this.pingbacks.add(pingback);
    }

    @Override
    public final void send(NetworkCallback callback) {
        // An empty host posts nothing and calls no callback, so the queued pingbacks get no
        // result.
        if (UrlChecker.isEmptyUrl(host)) {
            return;
        }

        //按每次请求允许的数量分批发送
        LinkedList<Pingback> pings = pingbacks;
        int totalSize = pings.size();
        int sizePerRequest = PingbackConfiguration.maxCountPerRequest;
        // Example: 7 queued pingbacks and a limit of 3 give the slices [0,3), [3,6) and [6,7),
        // because end is clamped so the last slice stops at totalSize.
        for (int index = 0; index < totalSize; index += sizePerRequest) {
            int end = index + sizePerRequest;
            end = end > totalSize ? totalSize : end;

            List<Pingback> subPingbacks = pings.subList(index, end);
            sendPingbacks(subPingbacks, callback);
        }
    }

    public final void postBatch(List<Pingback> pingbacks,
                                NetworkCallback callback,
                                String paramsJson,
                                boolean addNetSecurityParams) {
        String fullUrl = host;
        // rn is the BuiltinParametersInternal.de() value joined to the current time in
        // milliseconds by an underscore, so posts made in different milliseconds get different
        // URLs.
        String rn = BuiltinParametersInternal.de() + "_" + System.currentTimeMillis();

        // Chooses & or ? so that rn either extends an existing query string or starts one.
        if (fullUrl.contains("?")) {
            fullUrl += "&rn=" + rn;
        } else {
            fullUrl += "?rn=" + rn;
        }

        if (QosMonitor.getInstance().enabled) {
            QosMonitor.sendQosMessage(0, 10, 1);
        }
        HttpRequest.Builder<Object> httpRequest = new HttpRequest.Builder<>();
        httpRequest.addHeader("User-Agent", userAgent);

        httpRequest.url = fullUrl;
        httpRequest.method = HttpRequest.Method.POST;
        // Automatic parameters are turned off, so the request carries only this URL and the msg
        // body built here.
        httpRequest.autoAddParams = false;

        httpRequest.responseType = Object.class;
        // The JSON is not URL-encoded as a whole. sendPingbacks encodes values holding & or +
        // beforehand, so that in this form body they cannot split the msg field or be read as
        // spaces.
        String msgParam = "msg=" + paramsJson;
        httpRequest.postBody = new PostBody(msgParam, "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY);

        // execute() returns the finished response, so send handles each batch in turn on the
        // calling thread.
        HttpResponse response = httpRequest.build().execute();
        handleResponse(pingbacks, response, callback);
    }

    /**
     * 把请求封装成json格式数组的字符串发送到服务器
     * 1. 先计算总的字节数，如果超过设定的最大值则分批发送
     *
     * @param pingbacks pingbacks
     */
    public void sendPingbacks(@NonNull List<Pingback> pingbacks, NetworkCallback callback) {
        // An empty slice posts nothing and reports nothing.
        if (pingbacks.isEmpty()) {
            return;
        }
        //已加入当前请求的pingback参数json的字节数之和
        //用于检查参数中还能不能增加子请求
        int totalLength = 0;
        // The budget per POST is half of postBodyMaxBytes. It is measured over the bytes of the
        // JSON objects only; brackets and commas are not counted.
        int maxBytes = PingbackConfiguration.postBodyMaxBytes / 2;

        //单个POST请求，一次请求携带的pingback请求，e.g."[{"k":"v"},{"k":"v"}]"
        StringBuilder sb = new StringBuilder();

        List<Pingback> sentPingbacks = new LinkedList<>();

        sb.append("[");
        Iterator<Pingback> iterator = pingbacks.iterator();
        boolean addNetSecurityParams = this.addNetSecurityParams;

        while (iterator.hasNext()) {
            Pingback pingback = iterator.next();
            Map<String, String> combineQueryParams = null;

            // Query params are put after params, so a key present in both keeps the query-param
            // value. LinkedHashMap keeps the params order in the JSON.
            combineQueryParams = new LinkedHashMap<>(pingback.getParams());
            Map<String, String> queryParams = pingback.getQueryParams();
            if (queryParams != null && !queryParams.isEmpty()) {
                combineQueryParams.putAll(queryParams);
            }

            JSONStringer jsonStringer = null;
            String sentSuccess = "";
            if (!combineQueryParams.isEmpty()) {
                try {
                    JSONStringer objectStringer = new JSONStringer().object();
                    Iterator<Map.Entry<String, String>> paramsEntry = combineQueryParams.entrySet().iterator();
                    while (paramsEntry.hasNext()) {
                        Map.Entry<String, String> entry = paramsEntry.next();
                        String param = entry.getKey();
                        String value = null;
                        // getValue can throw ClassCastException when the map holds a non-String
                        // value. The value then becomes an empty string, the same as a null one.
                        try {
                            value = entry.getValue();
                        } catch (ClassCastException ex) {
                            PingbackLog.error("JalreVik.PingbackRequestPost", ex.getMessage());
                        }
                        if (value == null) {
                            value = "";
                        }

                        //value's param
                        objectStringer.key(param);

                        //If there is any bad character,
                        //Use encode method to encode the param.
                        if ((value.contains("&") || value.contains("+")) && !TextUtils.isEmpty(value)) {
                            try {
                                value = URLEncoder.encode(value, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                        }

                        objectStringer.value(value);
                    }
                    objectStringer.endObject();
                    jsonStringer = objectStringer;
                } catch (JSONException e) {
                    PingbackLog.errorThrowable("JalreVik.PingbackRequestPost", e);
                } catch (Throwable ex) {
                    PingbackLog.error("JalreVik.PingbackRequestPost", ex.getMessage());
                }
            }

            // A pingback with no parameters, or whose JSON failed to build, is skipped and left
            // out of sentPingbacks, so it is never passed to handleResponse.
            if (jsonStringer != null) {
                sentSuccess = jsonStringer.toString();
            } else {
                PingbackLog.warn("JalreVik.PingbackRequestPost", "Empty parameter set found, Skipping...");
                continue;
            }

            //json length of this pingback
            int pingbackSize = sentSuccess.getBytes().length;
            if (PingbackLog.isEnabled() && pingbackSize > maxBytes) {
                PingbackLog.warn("JalreVik.PingbackRequestPost", "Content too large to be posted, dropping...", "(expected: ", maxBytes, ", actual: ", pingbackSize, "), ", pingback);
                continue;
            }

            // When this object would push the total past the budget, the array built so far is
            // closed and posted, and a fresh array starts with this object. Example with a budget
            // of 500 and objects of 200, 200 and 150 bytes: the third object makes 550, so the
            // first two are posted together and the third starts the next array.
            if (totalLength + pingbackSize > maxBytes) {
                // Replaces the trailing comma with the closing bracket.
                sb.deleteCharAt(sb.length() - 1).append("]");
                postBatch(sentPingbacks, callback, sb.toString(), addNetSecurityParams);

                //new sb and sentPingbacks
                sb = new StringBuilder("[");
                sentPingbacks = new LinkedList<>();
                totalLength = 0;
            }

            totalLength += sentSuccess.getBytes().length;
            sentPingbacks.add(pingback);
            sb.append(sentSuccess);
            sb.append(",");
        }
        // Posts whatever remains after the loop. If every pingback was skipped, nothing is posted.
        if (!sentPingbacks.isEmpty()) {
            //delete the last comma
            sb.deleteCharAt(sb.length() - 1).append("]");
            postBatch(sentPingbacks, callback, sb.toString(), addNetSecurityParams);
        }
    }
}

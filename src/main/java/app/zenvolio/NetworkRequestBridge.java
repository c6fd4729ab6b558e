/*
 * Turns a JavaScript request description into a Request<String> and settles a React Native Promise
 * with the outcome. Params and headers are copied from JSON objects, and options set the cache
 * mode, timeouts, retries, priority, body and tag. A fulllink value of 1 selects trace mode:
 * results and errors are only appended to three lists, and TraceLogCallback, installed as
 * statsListener, later settles the promise from them. In any other mode the promise is settled at
 * once, either by the directRequest branch, which calls execute and inspects the returned
 * response, or by PromiseResponseListener after sendRequest.
 */
package app.zenvolio;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.velreren.net.Request;

import app.rn.bundle.ReactLogger;

import net.rentarex.Response2;

/**
 * Network request bridge.
 */
@SuppressWarnings({"rawtypes", "unused", "unchecked"})
public final class NetworkRequestBridge {

    public static void performRequest(String url, JSONObject params, final JSONObject options, final Promise promise, Request.Method method) {
        Request.RequestBuilder builder = new Request.RequestBuilder<>();
        if (params != null) {
            Iterator iterator = params.keys();
            while (iterator.hasNext()) {
                String k = (String) iterator.next();
                // Values go through optString, so numbers and booleans are sent as their text
                // form.
                String v = params.optString(k);
                builder.addParam(k, v);
            }
        }
        String cacheKey = url;
        String cacheMode = "netOnly";
        String cacheTime = "0";
        String writeTimeOut = null;
        String readTimeOut = null;
        String maxRetry = null;
        String uniqueid = null;
        String body = null;
        JSONObject headers = null;
        int fulllink = 0;
        int priority = 0;
        boolean directRequest = false;
        // Once options is given, a missing key replaces the defaults above: optString returns "",
        // so cacheKey becomes empty instead of the url, and an empty cacheMode falls through to
        // ONLY_NET below.
        if (options != null) {
            cacheKey = options.optString("cacheKey");
            cacheMode = options.optString("cacheMode");
            cacheTime = options.optString("cacheTime", "0");
            writeTimeOut = options.optString("writeTimeOut");
            readTimeOut = options.optString("readTimeOut");
            maxRetry = options.optString("maxRetry");
            headers = options.optJSONObject("headers");
            uniqueid = options.optString("uniqueid");
            body = options.optString("body");
            fulllink = options.optInt("fulllink", 0);
            priority = options.optInt("priority", 0);
            directRequest = options.optBoolean("directRequest", false);
        }
        // Zero keeps the builder's own priority. A negative value, or one past the last Priority
        // index, makes values()[priority] throw ArrayIndexOutOfBoundsException.
        if (priority != 0) {
            //值为1时使用LOW，其余按枚举下标取值
            Request.Priority priority1 = (priority == 1 ? Request.Priority.LOW : Request.Priority.values()[priority]);
            builder.priority = priority1;
        }
        // Any fulllink other than 1 turns the timing record off; for 1 the builder keeps its own
        // value.
        if (fulllink != 1) {
            builder.configBuilder.statisticsEnabled = false;
        }
        builder.method = method;
        builder.tag = uniqueid;
        if (headers != null) {
            Iterator iterator = headers.keys();
            while (iterator.hasNext()) {
                String k = (String) iterator.next();
                String v = headers.optString(k);
                builder.addHeader(k, v);
            }
        }
        // A body is attached only when it is non-empty. Its content type and charset come from the
        // header keys "Content-Type" and "Encoding", which has() matches exactly, case included.
        if (!TextUtils.isEmpty(body)) {
            StringRequestBody sRequestBody = new StringRequestBody();
            sRequestBody.body = body;
            if (headers != null) {
                if (headers.has("Content-Type")) {
                    sRequestBody.contentType = headers.optString("Content-Type");
                }
                if (headers.has("Encoding")) {
                    sRequestBody.charset = headers.optString("Encoding");
                }
            }
            builder.body = sRequestBody;
        }
        if (!TextUtils.isEmpty(maxRetry)) {
            // maxRetry is parsed as a float and truncated, so "2.9" gives 2. A non-numeric string
            // throws NumberFormatException out of this method.
            builder.retryCount = Float.valueOf(maxRetry).intValue();
        }
        builder.k = true;
        builder.url(url);
        if (!TextUtils.isEmpty(writeTimeOut)) {
            int writeTimeOutNum = Float.valueOf(writeTimeOut).intValue();
            // Zero or negative timeouts are ignored and the builder keeps its own value; "1500.7"
            // becomes 1500.
            if (writeTimeOutNum > 0) {
                builder.writeTimeout = writeTimeOutNum;
            }
        }
        if (!TextUtils.isEmpty(readTimeOut)) {
            int readTimeOutNum = Float.valueOf(readTimeOut).intValue();
            if (readTimeOutNum > 0) {
                builder.readTimeout = readTimeOutNum;
            }
        }

        int cacheTimeNum = 0;
        // Unlike the other numeric options, a bad cacheTime is only logged and stays 0; "1.5"
        // fails Integer.parseInt, so it also gives 0.
        try {
            cacheTimeNum = Integer.parseInt(cacheTime);
        } catch (NumberFormatException e) {
            ReactLogger.logInfo("cacheTime parse error:", e.getMessage());
        }
        Request.CACHE_MODE cacheMode2;
        // Any unrecognized mode, including the empty string, maps to ONLY_NET, the same as
        // "netOnly".
        switch (cacheMode) {
            case "cacheOnly":
                cacheMode2 = Request.CACHE_MODE.ONLY_CACHE;
                break;
            case "cacheAndNet":
                cacheMode2 = Request.CACHE_MODE.CACHE_AND_NET;
                break;
            case "netOnly":
                cacheMode2 = Request.CACHE_MODE.ONLY_NET;
                break;
            default:
                cacheMode2 = Request.CACHE_MODE.ONLY_NET;
                break;

        }
        builder.cacheMode(cacheMode2, cacheKey, cacheTimeNum);
        //用于trace的数据、错误提示等
        ArrayList dataList = new ArrayList();
        ArrayList errorList = new ArrayList();
        ArrayList errorMessages = new ArrayList();
        // The three lists are passed by reference to both listeners. In trace mode they carry the
        // outcome until TraceLogCallback reads index 0 of each.
        final Request<String> request;
        int logMode = fulllink;
        if (logMode == 1) {
            // The stats listener is installed only in trace mode, which matches statisticsEnabled
            // being left on only for fulllink 1.
            builder.statsListener = new TraceLogCallback(logMode, promise, dataList, errorMessages, errorList);
        }
        request = builder.build(String.class);
        if (directRequest) {
            Response2 response = request.execute();
            if (response == null) {
                if (promise != null) {
                    // A null response rejects with an empty code in every mode, bypassing the
                    // trace lists.
                    promise.reject("");
                }
            } else {
                Object data = response.body;
                Throwable throwable = response.error;
                if (response.isSuccessful()) {
                    if (promise != null) {
                        if (logMode != 1) {
                            // In trace mode the data is only stored, and the promise stays pending
                            // until TraceLogCallback runs.
                            promise.resolve(data);
                        } else {
                            dataList.add((String) data);
                        }
                    }
                } else {
                    // A failed response without a throwable settles nothing here.
                    if (promise != null && throwable != null) {
                        if (logMode != 1) {
                            promise.reject(throwable.getMessage(), throwable);
                        } else {
                            errorMessages.add(throwable.getMessage());
                            errorList.add(throwable);
                        }
                    }
                }
            }
        } else {
            // The listener gets the same lists, so asynchronous results follow the same mode rules
            // as the direct branch.
            request.sendRequest(new PromiseResponseListener(logMode, promise, dataList, errorMessages, errorList));
        }
    }
}

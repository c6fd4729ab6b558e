/*
 * Blocking HTTP helpers that share one OkHttpClient. They cover a GET returning the body, a
 * multipart upload returning its status in a Message, a form POST returning the status code and a
 * POST parsed as JSON with optional retries. There is also a query-string builder and a signature
 * over sorted parameters. Each request uses execute(), so it blocks the caller and, on Android,
 * must run off the main thread. Failures are not thrown; they become "", -1, a Message holding the
 * exception text, or an empty JSONObject.
 */
package http;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.common.ImLogger;
import app.common.MessageIdGenerator;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ipv6HttpUtils {
    /**
     * Every request shares this client, so its connection pool and dispatcher are reused across
     * calls.
     */
    public final static OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns the body only for a 2xx status; other statuses and an IOException give "".
     */
    public static String performGetRequest() {
        String url = "http://data.example/t";
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        ImLogger.info("ipv6HttpUtils performGetRequest, Url: " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Tags this thread's socket traffic for TrafficStats. Random is seeded with a fixed 100,
        // so nextInt() gives the same value on each call and the tag is constant; the addition may
        // wrap past Integer.MAX_VALUE.
        TrafficStats.setThreadStatsTag(new Random(100).nextInt() + 999999);
        try {
            Response response = httpClient.newCall(request).execute();
            // The body is read before the status check so that failure bodies can be logged too.
            String res = response.body().string();
            boolean isSuccessFul = response.isSuccessful();
            response.body().close();
            if (isSuccessFul) {
                ImLogger.info("ipv6HttpUtils performGetRequest, Res: " + res);
                return res;
            } else {
                ImLogger.info("ipv6HttpUtils response failed, Res: " + res);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * On a response, what holds the HTTP status and obj its reason phrase. On an IOException, what
     * stays 0 and obj holds the exception message.
     */
    public static Message doPostFile (File file) {
        String url = "http://upload.example/apis/upload";
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();

        Request request = new Request.Builder()
                .header("content-type", "multipart/form-data")
                .url(url)
                .post(body)
                .build();
        Message msg = new Message();
        try {
            Response response = httpClient.newCall(request).execute();
            ImLogger.debug("doPostFile", response.code() + " | " + response.message());
            msg.what = response.code();
            msg.obj = response.message();
            response.close();
            return msg;
        } catch (IOException e) {
            e.printStackTrace();
            // 上传失败
            msg.obj = e.getMessage();
            return msg;
        }
    }

    /**
     * Returns whatever HTTP status comes back, error codes included; -1 means a null body or an
     * IOException.
     */
    public static int doPostRequestCode(FormBody body) {
        String url = "https://msg.example/v5/ypt/im";
        if (TextUtils.isEmpty(url) || body == null) {
            return -1;
        }

        ImLogger.info("ipv6HttpUtils doPostRequestCode, Url: " + url + "\nPARAMS: " + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        TrafficStats.setThreadStatsTag(new Random(100).nextInt() + 999999);
        try {
            Response response = httpClient.newCall(request).execute();
            int code = response.code();
            response.body().close();
            ImLogger.info("ipv6HttpUtils doPostRequestCode, Res code: " + code);
            return code;
        } catch (IOException e) {
            ImLogger.debug("ImHttpIpv6Utils", "okhttp exception: " + e);
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Joins URL-encoded key=value pairs with & in the Bundle's key-set order, and a null value
     * becomes empty. For example, q="a b" encodes as q=a+b and a null p as p=. An empty Bundle
     * gives "".
     */
    public static String buildQueryString(final Bundle parameters) throws UnsupportedEncodingException {
        final StringBuilder params = new StringBuilder();
        boolean first = true;
        for (final String key : parameters.keySet()) {
            if (first) {
                // form first param
                first = false;
            } else {
                // form Subsequent param
                params.append("&");
            }
            params.append(URLEncoder.encode(key,"UTF-8")).append("=").append(URLEncoder.encode(
                    String.valueOf(parameters.get(key) == null ? "" : parameters.get(key)),
                    "UTF-8"));
        }
        return params.toString();
    }

    /**
     * isRetry allows three attempts, otherwise one. The loop stops as soon as a body parses as
     * JSON, and the method never returns null.
     */
    public static JSONObject doPostRequestForString(String url, RequestBody body, boolean isRetry) {
        if (TextUtils.isEmpty(url) || body == null) {
            return new JSONObject();
        }

        int count = 3;
        if (!isRetry) {
            count = 1;
        }
        String res = "";
        JSONObject resJson = null;
        // Example with retry: the first attempt throws an IOException and the second returns
        // {"ok":1}, which parses, so the loop exits with one attempt unused.
        while (count > 0 && resJson == null) {
            count-- ;
            // res is reset on each attempt, so an unparsable body from an earlier attempt is not
            // parsed again after a later request fails.
            res = "";
            if (!TextUtils.isEmpty(url)) {
                ImLogger.info("ipv6HttpUtils doPostRequestForString, Url: " + url + "\nPARAMS: " + body.toString());
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                TrafficStats.setThreadStatsTag(new Random(100).nextInt() + 999999);
                try {
                    Response response = httpClient.newCall(request).execute();
                    String result = response.body().string();
                    boolean isSuccessFul = response.isSuccessful();
                    response.body().close();
                    if (isSuccessFul) {
                        ImLogger.info("ipv6HttpUtils doPostRequestForString, Res: " + result);
                        res = result;
                    } else {
                        ImLogger.info("ipv6HttpUtils response failed, Res: " + result);
                    }
                } catch (IOException e) {
                    ImLogger.debug("ImHttpIpv6Utils", "okhttp exception: " + e);
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(res)) {
                try {
                    resJson = new JSONObject(res);
                } catch (JSONException jsonE) {
                    ImLogger.debug("ImHttpIpv6Utils", "response to json failed : " + jsonE);
                    jsonE.printStackTrace();
                }
            }
        }

        // 失败时客户端不处理，返回空
        if (resJson == null) {
            resJson = new JSONObject();
        }
        return resJson;
    }

    /**
     * Copies the map so the caller's entries stay intact, and drops any existing sign entry so it
     * is not signed into itself. TreeMap orders the keys, so {b=2, a=1} builds "a=1|b=2|" plus a
     * fixed suffix; null values become empty.
     */
    public static String generateSign(TreeMap <String, String> map) {
        TreeMap<String, String> sign = new TreeMap<>(map);
        sign.remove("sign");

        final StringBuilder sb = new StringBuilder();
        Iterator <String> it = sign.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = "";
            if (sign.get(key) != null) {
                value = sign.get(key);
            }
            sb.append(key).append("=").append(value).append("|");
        }
        String forSign = sb.append("SIGN_SALT_PLACEHOLDER").toString(); // 生成 imsdk的sign
        byte[] encoded;
        if (forSign == null) {
            encoded = null;
        } else {
            // Hashes the bytes in the default charset. A null digest returns "", otherwise
            // bytesToString gives the string form.
            encoded = SensitiveUserChecker.computeMd5(forSign.getBytes());
        }
        if (encoded == null) {
            return "";
        }
        return MessageIdGenerator.bytesToString(encoded);
    }

}

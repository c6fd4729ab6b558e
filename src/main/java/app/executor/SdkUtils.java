/*
 * Static helpers for the clipboard, a lazily started shared background Looper, and query-string
 * handling. appendRequestParams and replaceRequestParams use the same in-place regex substitution
 * of key=value pairs. Only appendRequestParams also adds keys it could not find in the URL. The
 * callback methods sit on the same class and keep no state of their own.
 */
package app.executor;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.login4.LoginManager;
import app.login5.PassportLoginManager;
import app.passport.login.PassportUtils;
import device.ResultCallback;

/**
 * Holds the device info adapter and implements the result callback. onSuccess handles a JSON
 * reply and may update the passport cookie; onFailed does nothing.
 */
public final class SdkUtils implements ResultCallback {
    public static HandlerThread handlerThread;
    public static HandlerThread tempThread;
    public static IDeviceInfoAdapter deviceInfoAdapter;

    public static void copyToClipboard(Context context, String content) {
        // The cast relies on the platform clipboard service also being an
        // android.text.ClipboardManager, which the newer content ClipboardManager extends.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

    /**
     * Synchronized so that concurrent first calls start only one ssp_temp thread. getLooper blocks
     * until that thread's Looper is ready.
     */
    public static synchronized Looper getTempLooper() {
        if (tempThread == null) {
            tempThread = new HandlerThread("ssp_temp");
            tempThread.start();
        }
        return tempThread.getLooper();
    }

    /**
     * 获取表示请求参数的字符串
     */
    public static String getQueryString(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int qindex = url.indexOf("?");
        // Only a '?' after the first character counts. "p?a=1" gives "a=1", while "?a=1" and "p"
        // both give an empty string.
        if (qindex > 0) {
            return url.substring(qindex + 1);
        }
        return "";
    }

    /**
     * 获取URL去除参数的部分
     */
    public static String getPathWithoutQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int qindex = url.indexOf("?");
        // Same rule as getQueryString. "p?a=1" gives "p", and "?a=1" is returned unchanged.
        if (qindex > 0) {
            return url.substring(0, qindex);
        }
        return url;
    }

    /**
     * 传递数据时，附加公共参数
     */
    public static String appendRequestParams(int reqTimes, long reqSn, long nano, String reqUrl) {
        // Insertion order fixes the order of any appended parameters: req_times, req_sn, then
        // nano, which is added only when positive.
        LinkedHashMap<String, String> ps = new LinkedHashMap<String, String>();
        ps.put("req_times", String.valueOf(reqTimes));
        ps.put("req_sn", String.valueOf(reqSn));
        if (nano > 0) {
            ps.put("nano", String.valueOf(nano));
        }

        // A null URL comes back as null. An empty URL comes back empty, because the append step
        // below skips it.
        if (reqUrl != null) {
            LinkedHashMap<String, String> unmatched = new LinkedHashMap<String, String>();
            for (String k : ps.keySet()) {
                if (k == null) {
                    continue;
                }
                String findk = "?" + k + "=";
                if (reqUrl.contains(findk)) {
                    // The backslash escapes '?' for the regex. ([^&]+|) matches the old value up
                    // to the next '&', or nothing, so "?req_sn=&" also receives the new value.
                    // Every occurrence is replaced.
                    reqUrl = reqUrl.replaceAll("\\" + findk + "([^&]+|)", findk + ps.get(k));
                } else {
                    findk = "&" + k + "=";
                    if (reqUrl.contains(findk)) {
                        reqUrl = reqUrl.replaceAll(findk + "([^&]+|)", findk + ps.get(k));
                    } else {
                        // Keys that are not found in the URL are collected here for appending.
                        unmatched.put(k, ps.get(k));
                    }
                }
            }
            String append = "";
            for (String k : unmatched.keySet()) {
                if (!TextUtils.isEmpty(k)) {
                    append += k + "=" + unmatched.get(k) + "&";
                }
            }
            // Strips the trailing '&' left by the join loop.
            int lastIndex = append.lastIndexOf("&");
            if (lastIndex >= 0 && (lastIndex + 1 == append.length())) {
                append = append.substring(0, lastIndex);
            }

            // Example: "p?a=1&req_sn=5" with reqTimes 2, reqSn 9 and nano 0 becomes
            // "p?a=1&req_sn=9&req_times=2". req_sn is replaced in place, and req_times is appended
            // after an added '&'.
            if (!TextUtils.isEmpty(append) && !TextUtils.isEmpty(reqUrl)) {
                if (reqUrl.contains("?")) {
                    if (reqUrl.endsWith("?") || reqUrl.endsWith("&")) {
                        reqUrl += append;
                    } else {
                        reqUrl += "&" + append;
                    }
                } else {
                    reqUrl += "?" + append;
                }
            }
        }
        return reqUrl;
    }

    /**
     * 传递数据时，替换请求url中的参数
     */
    public static String replaceRequestParams(String reqUrl, LinkedHashMap<String, String> ps) {

        // Like appendRequestParams, but keys missing from the URL are skipped, never added. ps
        // must be non-null whenever reqUrl is. Keys go into the regex and values into the
        // replacement text unescaped, so they should hold no regex or replacement metacharacters
        // such as a dollar sign or backslash.
        if (reqUrl != null) {
            LinkedHashMap<String, String> unmatched = new LinkedHashMap<String, String>();
            for (String k : ps.keySet()) {
                if (k == null) {
                    continue;
                }
                String findk = "?" + k + "=";
                if (reqUrl.contains(findk)) {
                    reqUrl = reqUrl.replaceAll("\\" + findk + "([^&]+|)", findk + ps.get(k));
                } else {
                    findk = "&" + k + "=";
                    if (reqUrl.contains(findk)) {
                        reqUrl = reqUrl.replaceAll(findk + "([^&]+|)", findk + ps.get(k));
                    }
                }
            }
        }
        return reqUrl;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The cast throws unless the reply is a JSONObject. optString yields an empty string for a
        // missing field, which never equals A00000.
        JSONObject jsonObject = (JSONObject) paramObject;
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            String value = jsonObject.optString("data");
            if (!PassportUtils.isInvalidString(value)) {
                // Both managers are obtained first; then the data string goes to the static cookie
                // update.
                LoginManager.getInstance();
                PassportLoginManager.getInstance();
                PassportLoginManager.updateCookieQencry(value);
            }
        }
    }

    @Override
    public void onFailed(Object paramObject) {

    }
}

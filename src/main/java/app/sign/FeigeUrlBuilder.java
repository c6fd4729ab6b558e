/*
 * Builds signed HTTPS GET URLs. Any scheme is stripped from the base URL, and parameters are added
 * by one of three paths chosen by the URL and a flag. Each path ends by storing an MD5 signature
 * under "sign". The push-list path and the common path sign with signParams, which joins sorted
 * key=value pairs with & and appends a fixed string. The flagged path uses signParamsV2, which
 * ends every pair with |. A map passed in is filled in place, and the result is appended as the
 * query string.
 */
package app.sign;

import app.util.PlayerHelper;

import android.text.TextUtils;

import app.debug.EvvolioLog;
import app.im2.PackageChecker;
import app.oaid.OaidUtils;

import com.iqiyi.im.core.utils.AppInfoUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

public final class FeigeUrlBuilder {

    /**
     * An empty or null base URL logs an error and returns ""; otherwise the flag is false, so the
     * common parameters are used.
     */
    public static String buildUrlWithParams(String baseUrl, AbstractMap params) {
        if (TextUtils.isEmpty(baseUrl)) {
            EvvolioLog.errorWithTag("IMFeigeBaseUrlBuilder", "buildFeigeUrlWithMap base url is null");
            return "";
        }
        return buildSignedUrl(baseUrl, params, false);
    }

    public static String buildSignedUrl(String baseUrl, Map params, boolean feigeHttpMode) {
        if (TextUtils.isEmpty(baseUrl) ||
                TextUtils.isEmpty("https://") ||
                TextUtils.isEmpty("GET")) {
            EvvolioLog.errorWithTag("IMFeigeBaseUrlBuilder", "buildFeigeUrlWithSign build params error");
            return "";
        }
        if (baseUrl.contains("http://")) {
            baseUrl = baseUrl.replace("http://", "");
        }
        if (baseUrl.contains("https://")) {
            baseUrl = baseUrl.replace("https://", "");
        }
        // A map that is passed in gets mutated and used as is; null gets a fresh HashMap.
        Map<String, String> signParamsMap = params != null ? params : new HashMap<>();
        // This is a substring match, so any URL containing this path, whatever its host, takes the
        // push-list branch.
        if (baseUrl.contains("/msg-api/iq_push/er/list")) {
            String cookie = PlayerHelper.getAuthToken();
            if (!TextUtils.isEmpty(cookie)) {
                signParamsMap.put("authcookie", cookie);
            }
            signParamsMap.put("agenttype", "115");
            signParamsMap.put("agentversion", AppInfoUtils.getClientVersion());
            signParamsMap.put("currentUid", "" + PlayerHelper.getUserIdLong());
            signParamsMap.put("device_id", QyContext.getQiyiId(QyContext.getAppContext()));
            // Seconds here, while addCommonParams stores milliseconds.
            signParamsMap.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
            signParamsMap.put("qypid", "02022001010000000000");
            // Signed after every other key is put, so the signature covers them all; signParams
            // skips the sign key itself.
            String sign = signParams(signParamsMap);
            signParamsMap.put("sign", sign);
        } else {
            if (feigeHttpMode) {
                signParamsMap.put("app", "47");
                signParamsMap.put("agentType", "115");
                String userId = PlayerHelper.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    // uid is added only when a user id exists, so a request without one is signed
                    // without that key.
                    signParamsMap.put("uid", userId);
                }
                signParamsMap.put("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
                signParamsMap.put("qyidv2", QyContext.getQiyiIdV2(QyContext.getAppContext()));
                signParamsMap.put("appVersion", AppInfoUtils.getClientVersion());
                signParamsMap.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
                String sign = signParamsV2(signParamsMap);
                signParamsMap.put("sign", sign);
            } else {
                addCommonParams(signParamsMap);
            }
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://").append(baseUrl);
        if (!baseUrl.contains("?")) {
            urlBuilder.append("?");
        }
        if (signParamsMap.size() > 0) {
            // The query follows the map's own iteration order, which for a HashMap is not the
            // sorted order used for signing.
            for (Map.Entry<String, String> entry : signParamsMap.entrySet()) {
                urlBuilder.append("&")
                        .append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());
            }
        }
        String buildUrl = urlBuilder.toString();
        // the built URL carries the auth cookie, so only the base URL is logged
        EvvolioLog.debugWithTag("IMFeigeBaseUrlBuilder", "buildFeigeUrlWithSign: " + baseUrl);
        return buildUrl;
    }

    /**
     * Puts, in order: the login cookie if present, client identifiers, bizType 47 or 1 from the
     * package check, region "1" in Taiwan mode or else "0", a millisecond timestamp, and finally
     * the signature over all of them.
     */
    public static void addCommonParams(Map<String, String> params) {
        String cookie = PlayerHelper.getAuthToken();
        if (!TextUtils.isEmpty(cookie)) {
            params.put("authcookie", cookie);
        }
        params.put("agenttype", "115");
        params.put("agentversion", AppInfoUtils.getClientVersion());
        int bizType = PackageChecker.isEvvoLioAi() ? 47 : 1;
        params.put("bizType", bizType + "");
        String qyId = QyContext.getQiyiId(QyContext.getAppContext());
        params.put("qyid", qyId);

        String regionType = ModeContext.isTaiwanMode() ? "1" : "0";
        params.put("region", regionType);

        long timestamp = System.currentTimeMillis();
        params.put("timestamp", Long.toString(timestamp));
        params.put("qypid", "02022001010000000000");
        String sign = signParams(params);
        params.put("sign", sign);
    }

    /**
     * Copies the map into a TreeMap for natural key order, skips callback and sign, joins
     * key=value pairs with &, appends the fixed string and returns its UTF-8 MD5 hex: {b=2, a=1,
     * sign=x} hashes "a=1&b=2" plus the suffix.
     */
    public static String signParams(Map<String, String> params) {
        TreeMap<String, String> tm = new TreeMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            tm.put(key, params.get(key));
        }
        StringBuilder sb = new StringBuilder();
        for (String key : tm.keySet()) {
            if (!"callback".equals(key) && !"sign".equals(key)) {
                // The builder is non-empty after the first pair, because its key is always
                // written, so & goes only between pairs.
                if (!sb.toString().equals("")) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(tm.get(key));
            }
        }
        return OaidUtils.md5HexUtf8(sb.toString() + "YOUR_SIGN_SECRET");
    }

    /**
     * Unlike signParams, callback is kept, every pair ends with |, and null values become empty:
     * {b=2, a=1} hashes "a=1|b=2|" plus the suffix.
     */
    public static String signParamsV2(Map<String, String> params) {
        TreeMap<String, String> tm = new TreeMap<>(params);
        tm.remove("sign");

        StringBuilder sb = new StringBuilder();
        for (String key : tm.keySet()) {
            String value = tm.get(key);
            sb.append(key).append("=");
            // Without this, StringBuilder would append a null value as the text "null".
            if (value == null || value.isEmpty()) {
                value = "";
            }
            sb.append(value).append("|");
        }

        sb.append("YOUR_SIGN_SECRET");
        return OaidUtils.md5HexUtf8(sb.toString());
    }
}

/*
 * Builds an ad tracking URL from a server track object and an ad's click-through JSON.
 * buildTrackingUrl picks a base URL, falling back to a constant, and appends fixed parameters:
 * event kind, a code looked up from adnType, and a timestamp in seconds. It then copies each "trp"
 * pair verbatim and adds whitelisted click-through fields under their short names with URL-encoded
 * values. Both static maps are filled once at class load and only read afterwards.
 */
package adsbase;

import android.text.TextUtils;

import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.internal.common.CupidUtils2;

import java.util.HashMap;
import java.util.Iterator;

import ads.tracking.RequestConstants;

import org.json.JSONObject;

/**
 * 追踪链接构造工具类
 */
public final class AdUrlBuilder {
    /**
     * Click-through keys not present here are skipped, so only these ten fields can reach the URL.
     */
    public static final HashMap<String, String> paramKeyMap = new HashMap<>();
    /**
     * A lookup miss, including optInt's default 0 for a missing adnType, returns null, which
     * StringBuilder appends as the text "null".
     */
    public static final HashMap<Integer, String> adnTypeCodeMap = new HashMap<>();

    static {
        paramKeyMap.put("price", "sp");
        paramKeyMap.put("adnCodeId", "dspz");
        paramKeyMap.put("cardIndex", "cdi");
        paramKeyMap.put("creativeType", "fe_ardt");
        paramKeyMap.put("industry", "fe_aiid");
        paramKeyMap.put("apkName", "pkg");
        paramKeyMap.put("appName", "app");
        paramKeyMap.put("source", "dsps");
        paramKeyMap.put("title", "crt");
        paramKeyMap.put("uuid", "c");
    }

    static {
        adnTypeCodeMap.put(4, "71000240");
        adnTypeCodeMap.put(8, "71000247");
        adnTypeCodeMap.put(7, "71000248");
        adnTypeCodeMap.put(5, "71000253");
    }

    public static String buildTrackingUrl(JSONObject trackUrl, JSONObject clickThrough, AdEvent event) throws Exception {
        String baseUrl = null;
        JSONObject trp = null;
        if (trackUrl != null) {
            baseUrl = trackUrl.optString("url");
            trp = trackUrl.optJSONObject("trp");
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = RequestConstants.DEFAULT_TRACKING_URL;
        }
        // A base URL that already contains a "?" is left unchanged.
        if (!baseUrl.contains("?")) {
            baseUrl += "?";
        }
        // trackUrl may be null, but clickThrough is dereferenced here and must not be.
        int adnType = clickThrough.optInt("adnType");
        String adnTypeCode = adnTypeCodeMap.get(adnType);
        StringBuilder tracking = new StringBuilder(baseUrl);
        tracking.append("a=").append(event == AdEvent.AD_EVENT_CLICK ? "1" : "0");
        tracking.append("&ds=").append(adnTypeCode);
        // Current milliseconds divided by 1000 with integer truncation, so 1999 ms gives 1.
        tracking.append("&b=").append(System.currentTimeMillis() / 1000);
        tracking.append("&dspt=2");
        if (trp != null) {
            Iterator<String> keys = trp.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // trp values are appended without encoding; absent or null entries are skipped.
                String param = trp.optString(key, null);
                if (param != null) {
                    tracking.append("&").append(key).append('=').append(param);
                }
            }
        }
        Iterator<String> keys = clickThrough.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!paramKeyMap.containsKey(key)) {
                continue;
            }
            String paramName = paramKeyMap.get(key);
            // Click-through values are URL-encoded before appending.
            String paramValue = CupidUtils2.urlEncode(clickThrough.optString(key, null));
            if (paramValue != null) {
                tracking.append('&').append(paramName).append('=').append(paramValue);
            }
        }
        return tracking.toString();
    }
}

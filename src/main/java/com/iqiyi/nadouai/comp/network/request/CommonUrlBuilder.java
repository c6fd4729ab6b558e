/*
 * Holds the mutable state of one request while SignedUrlRequest assembles it: scheme, scheme-less
 * URL, method, sign flag, the rpage/block pair and two insertion-ordered parameter maps. Two
 * static fields are shared by every request: the signing salt and a map of recorded sign details.
 */
package com.iqiyi.nadouai.comp.network.request;

import android.text.TextUtils;

import debug.DebugLog;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.activity.KeyValuePair;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;

public final class CommonUrlBuilder
{
    // sign salt, loaded from the properties when empty
    public static String salt = "YOUR_SALT_KEY";
    // sign details keyed by "url:timestamp"
    public static final ConcurrentHashMap<String, JSONObject> signRecords = new ConcurrentHashMap<>();
    /**
     * In build(), 2 forces http and 3 selects https when the URL is prefixed; any other value,
     * including the default 0, yields http.
     */
    public int scheme;
    public String url;
    public Request.Method method;
    public boolean signEnabled;
    public KeyValuePair cloudControlParam;
    public LinkedHashMap<String, String> params;
    public LinkedHashMap<String, String> preEncodedParams;

    static {
        new ConcurrentHashMap<>();
        new AtomicInteger(0);
    }

    /**
     * Both maps are stored through string concatenation, so a null map is recorded as "null". A
     * later sign for the same url and timestamp replaces the earlier record. JSON errors are
     * rethrown only in debug builds.
     */
    public static void recordSignLog(int level, String rawContent, long timeInCal, String timeInUrl, String url,
            String sign, LinkedHashMap<String, String> urlParams, LinkedHashMap<String, String> postParams) {
        JSONObject object = new JSONObject();
        try {
            object.put("level", level);
            object.put("rawContent", rawContent);
            object.put("timeInCal", timeInCal);
            object.put("timeInUrl", timeInUrl);
            object.put("sign", sign);
            object.put("urlParams", "" + urlParams);
            object.put("postParams", "" + postParams);
            object.put("source", "url builder:");
            String key = url + ":" + timeInUrl;
            CommonUrlBuilder.signRecords.put(key, object);
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Empty names are dropped and empty or null values are stored as "", so values added here are
     * never null. The map is created on first use, and a repeated name replaces the value but
     * keeps its first position.
     */
    public final void addParam(String name, String value) {
        if (TextUtils.isEmpty(name))
            return;
        if (TextUtils.isEmpty(value))
            value = "";
        if (this.params == null)
            this.params = new LinkedHashMap<>();
        this.params.put(name, value);
    }

    public enum SignType
    {
        QDSF,
        MD5
    }
}

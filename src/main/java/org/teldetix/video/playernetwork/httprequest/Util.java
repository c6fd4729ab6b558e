/*
 * Builds request URLs and request signatures from string maps. appendOrReplaceUrlParameter
 * rewrites the values of keys already in the query and hands the rest to appendParam. appendParam
 * joins them as key=value pairs after a '?' or '&' separator. getSign separately produces an MD5
 * over the sorted parameters followed by a key.
 */
package org.teldetix.video.playernetwork.httprequest;

import app.math.DataChecks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.baselib.utils.StringUtils;

import crypto.Md5Utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Util {
    public static String appendOrReplaceUrlParameter(String url, Map<String, String> map) {
        if (url == null || map == null) {
            return url;
        }

        LinkedHashMap<String, String> appendmap = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }

            // A key is matched first right after '?', then after '&'; a key found in neither is
            // queued for appending. For example, "h/p?a=1&b=2" with {a:9, c:3} becomes
            // "h/p?a=9&b=2", then "h/p?a=9&b=2&c=3".
            String pre = "?" + key + "=";
            if (url.contains(pre)) {
                // The group matches the old value up to the next '&', or nothing when the value is
                // empty. The key is used as regex text and the new value as replaceAll replacement
                // text.
                String rep = "\\" + pre + "([^&]+|)";
                url = url.replaceAll(rep, pre + entry.getValue());
                continue;
            }

            pre = "&" + key + "=";
            if (url.contains(pre)) {
                String rep = pre + "([^&]+|)";
                url = url.replaceAll(rep, pre + entry.getValue());
                continue;
            }
            appendmap.put(key, entry.getValue());
        }

        url = appendParam(url, appendmap);

        return url;
    }

    public static String appendParam(String url, LinkedHashMap<String, String> map) {
        StringBuilder paramBuilder = null;
        String appendParam = "";
        if (map != null) {
            paramBuilder = new StringBuilder(256);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    // Null or empty keys are skipped; a null value is appended as the text "null".
                    paramBuilder.append(key + "=" + entry.getValue() + "&");
                }
            }
            appendParam = paramBuilder.toString();
        }
        // Drops the single trailing '&' the loop leaves, so {x:1} yields "x=1".
        int lastAtIndex = appendParam.lastIndexOf("&");
        if (lastAtIndex >= 0 && lastAtIndex + 1 == appendParam.length()) {
            appendParam = appendParam.substring(0, lastAtIndex);
        }
        // A null or empty url, or nothing to append, returns the url unchanged. Otherwise '?'
        // starts a query, or '&' continues an existing one unless the url already ends in '&'.
        if (!TextUtils.isEmpty(appendParam) && !TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                url = url + "?" + appendParam;
            } else {
                if (url.endsWith("&")) {
                    url = url + appendParam;
                } else {
                    url = url + "&" + appendParam;
                }
            }
        }
        return url;
    }

    public static String getSign(@NonNull Map<String, String> params, String key) {
        if (!DataChecks.isMapEmpty(params) && !StringUtils.isEmpty(key)) {
            Set<String> keySet = params.keySet();
            int len = keySet.size();
            String[] parameters = new String[len];
            keySet.toArray(parameters);
            // Sorting the keys makes the signature independent of map order. For example, {b:2,
            // a:1} with key "K" hashes "a=1&b=2K", with the key appended without a separator.
            Arrays.sort(parameters);
            String curKey;
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                curKey = parameters[i];
                nameBuilder.append(curKey);
                nameBuilder.append("=");
                nameBuilder.append(params.get(curKey));
                if (i < len - 1) {
                    nameBuilder.append("&");
                }
            }
            nameBuilder.append(key);
            return Md5Utils.md5(nameBuilder.toString(), true);
        } else {
            // An empty map or an empty key yields an empty string instead of a hash.
            return "";
        }
    }
}

/*
 * Adds each map entry with a non-empty value to a URL as name=value, skipping names already in the
 * query and keeping any #fragment last. Each entry rebuilds baseUrl, so later entries see earlier
 * additions. Values are appended as given, in HashMap iteration order.
 */
package app.url;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * URL(网址)参数工具类
 */
public final class UrlParamUtils {

    public static String appendParams(String baseUrl, HashMap params) {
        String result;
        for (String name : (Set<String>) params.keySet()) {
            if (!TextUtils.isEmpty((CharSequence) params.get(name))) {
                result = (String) params.get(name);
                // A null or empty baseUrl skips every entry, so it is returned as passed.
                if (TextUtils.isEmpty(baseUrl)) {
                    continue;
                }
                String param = name + "=";
                int queryIndex = baseUrl.indexOf("?");
                StringBuilder sb;
                String anchor = null;
                if (queryIndex >= 0) {
                    // Only matches after the '?' count, and a name already present as ?name= or
                    // &name= is left alone; for example "a?x=1" with x is unchanged.
                    if (baseUrl.indexOf("&" + param, queryIndex) >= 0 || baseUrl.indexOf("?" + param, queryIndex) >= 0) {
                        continue;
                    }
                    // The fragment is cut off and re-added after the new parameter, so "a?x=1#top"
                    // plus y=2 gives "a?x=1&y=2#top".
                    int anchordIndex = baseUrl.indexOf("#");
                    if (anchordIndex < 0) {
                        sb = new StringBuilder(baseUrl);
                    } else {
                        anchor = baseUrl.substring(anchordIndex);
                        baseUrl = baseUrl.substring(0, anchordIndex);
                        sb = new StringBuilder(baseUrl);
                    }
                    // No separator is added when the query already ends in & or ?, so "a?" plus
                    // y=2 gives "a?y=2".
                    if (!baseUrl.endsWith("&") && !baseUrl.endsWith("?")) {
                        sb.append("&");
                    }
                } else {
                    // Without a query, '?' starts one before the fragment, so "a#top" plus y=2
                    // gives "a?y=2#top".
                    int anchordIndex = baseUrl.indexOf("#");
                    if (anchordIndex < 0) {
                        sb = new StringBuilder(baseUrl);
                    } else {
                        anchor = baseUrl.substring(anchordIndex);
                        sb = new StringBuilder(baseUrl.substring(0, anchordIndex));
                    }
                    sb.append("?");
                }
                sb.append(param).append(result);
                if (anchor != null) {
                    sb.append(anchor);
                }
                baseUrl = sb.toString();
            }
        }
        return baseUrl;
    }
}

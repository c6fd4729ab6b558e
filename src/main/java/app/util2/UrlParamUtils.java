/*
 * Rewrites a URL's query string from an ordered map of parameters. Keys already in the URL have
 * their values replaced in place, and the remaining ones are appended in map order.
 * updateUrlParams is the String wrapper around replaceOrAppendParams, which edits the
 * StringBuilder it is given.
 */
package app.util2;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParamUtils {
    public static String updateUrlParams(String url, LinkedHashMap<String, String> linkedHashMap) {
        // A null url comes back as null without the map being read.
        if (url != null) {
            StringBuilder sb = new StringBuilder(url);
            replaceOrAppendParams(sb, linkedHashMap);
            url = sb.toString();
        }
        return url;
    }

    /**
     * Replaces the values of query parameters already present in the URL and
     * appends the remaining ones.
     */
    public static void replaceOrAppendParams(StringBuilder fullUrl, LinkedHashMap urlParams) {
        if (fullUrl != null && !urlParams.isEmpty()) {
            LinkedHashMap unmatchedParams = new LinkedHashMap<>();
            String url = fullUrl.toString();
            for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Entries with an empty key or a null value are skipped in both passes.
                if (!TextUtils.isEmpty(key) && value != null) {
                    // The pattern matches "?key=" or "&key=" plus the value up to the next "&",
                    // and group 1 keeps that prefix; the class [&|?] also accepts a literal "|".
                    // Example: key "a" with value "9" turns "x?a=1&b=2" into "x?a=9&b=2", and
                    // every occurrence of the key is replaced.
                    Matcher matcher = Pattern.compile("([&|?]" + Pattern.quote(key) + "=)(?:[^&]*)").matcher(url);
                    if (matcher.find()) {
                        // quoteReplacement keeps any "$" or "\" in the value literal instead of
                        // reading it as a group reference.
                        url = matcher.replaceAll("$1".concat(Matcher.quoteReplacement(value)));
                    } else {
                        unmatchedParams.put(key, value);
                    }
                }
            }
            // The replaced text is written back before anything is appended, so the separator
            // check below sees the updated URL.
            fullUrl.replace(0, fullUrl.length(), url);
            if (!unmatchedParams.isEmpty()) {
                // Adds "&" only when the URL does not already end in "&" or "?", and a URL without
                // "?" gets one. Example: appending c=3 to "x?a=9" gives "x?a=9&c=3", and to "x"
                // gives "x?c=3".
                if (fullUrl.indexOf("?") >= 0) {
                    char cLast = fullUrl.charAt(fullUrl.length() - 1);
                    if (cLast != '&' && cLast != '?') {
                        fullUrl.append("&");
                    }
                } else {
                    fullUrl.append("?");
                }
                for (Map.Entry entry : (Set<Map.Entry>) unmatchedParams.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        // Appended keys and values are written as given, without URL encoding.
                        fullUrl.append(key);
                        fullUrl.append("=");
                        fullUrl.append(value);
                        fullUrl.append("&");
                    }
                }
                // Removes the "&" left after the last appended pair.
                int lastIndex = fullUrl.length() - 1;
                if (lastIndex >= 0 && fullUrl.charAt(lastIndex) == '&') {
                    fullUrl.deleteCharAt(lastIndex);
                }
            }
        }
    }
}

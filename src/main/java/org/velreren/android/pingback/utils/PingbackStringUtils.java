/*
 * Turns a URL or bare query string into an immutable key-to-value map, URL-decoding each value as
 * UTF-8 and keeping the raw value when decoding fails.
 */
package org.velreren.android.pingback.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PingbackStringUtils {

    @NonNull
    public static Map<String, String> parseQueryParams(String path) {
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyMap();
        }

        int i, j;

        i = path.indexOf('=');
        j = path.indexOf('?');

        // Text up to '?' is dropped only when the first '=' comes after the first '?': "p?x=1&y=2"
        // becomes "x=1&y=2", while "a=b?c" and strings without '?' are kept whole.
        if (j >= 0 && i > j) {
            path = path.substring(j + 1);
        }

        String[] pairs = path.split("&");

        if (pairs.length > 0) {
            String key, value;
            Map<String, String> params = new HashMap<>(pairs.length);

            for (String pair : pairs) {
                // Limit 2 keeps later '=' inside the value, so "k=a=b" maps k to "a=b". Pairs
                // without '=' or with an empty key are skipped, and a repeated key keeps its last
                // value.
                String[] pieces = pair.split("=", 2);
                if (pieces.length == 2 && !TextUtils.isEmpty(pieces[0])) {
                    key = pieces[0];
                    value = pieces[1];

                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException ignore) {

                    }

                    params.put(key, value);
                }
            }

            return Collections.unmodifiableMap(params);
        } else {
            return Collections.emptyMap();
        }
    }
}

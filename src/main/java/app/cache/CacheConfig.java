/*
 * Turns a JSON string into cache settings: a size limit and a list of package names, with parsed
 * telling whether the JSON was read. Empty input and invalid JSON both return the defaults with
 * parsed false.
 */
package app.cache;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheConfig {
    public boolean parsed;
    public int cacheLimit;
    public ArrayList cachePackages;

    public static CacheConfig parse(String json) {
        CacheConfig config = new CacheConfig();
        config.parsed = false;
        config.cacheLimit = 4;
        config.cachePackages = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return config;
        }

        try {
            JSONObject object = new JSONObject(json);
            // optInt yields 0 when cacheLimit is missing, so valid JSON without that key replaces
            // the default 4 with 0.
            int limit = object.optInt("cacheLimit");
            config.cacheLimit = limit;
            JSONArray packages = object.optJSONArray("cachePackage");
            if (packages != null) {
                int index = 0;
                int length = packages.length();
                while (index < length) {
                    // Each array entry is stored through toString, so ["a","b"] gives two strings.
                    config.cachePackages.add(packages.get(index).toString());
                    ++index;
                }
            }

            config.parsed = true;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return config;
    }
}

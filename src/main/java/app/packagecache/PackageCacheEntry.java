/*
 * Value object for one cached lite package, with a JSON form for preference storage.
 */
package app.packagecache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Cache entry value object. */
public final class PackageCacheEntry {
    public String packageId;
    public String version;
    public String baseVersion;
    public long timestamp;

    /**
     * Writes an empty pages array plus the four fields, using the lowercase key "baseversion" that
     * the cache loader reads back; returns null if building the JSON throws.
     */
    public static String toJson(PackageCacheEntry entry) {
        try {
            JSONObject result = new JSONObject();
            result.put("pages", new JSONArray());
            result.put("version", entry.version);
            result.put("packageId", entry.packageId);
            result.put("baseversion", entry.baseVersion);
            result.put("timestamp", entry.timestamp);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

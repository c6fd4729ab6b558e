package pingback.schema;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A pingback schema as the listEvent interface, the cache file and the assets give it. */
public final class SchemaConfig {
    public String bv;
    /** "3" is the current format. */
    public String format;
    public String pv;
    /** Sent with each filtered pingback as "pbv". */
    public String version;
    /** The schema items keyed by the pingback's "t". */
    public Map<String, SchemaItem> items;
    private String json;

    public static SchemaConfig fromJson(JSONObject object) throws JSONException {
        SchemaConfig config = new SchemaConfig();
        config.bv = object.optString("bv");
        config.format = object.optString("format");
        config.pv = object.optString("pv");
        config.version = object.optString("version");
        config.items = new HashMap<>();
        JSONObject items = object.optJSONObject("items");
        if (items != null) {
            Iterator<String> types = items.keys();
            while (types.hasNext()) {
                String type = types.next();
                JSONObject itemObject = items.getJSONObject(type);
                SchemaItem item = new SchemaItem();
                item.url = itemObject.optString("url");
                item.fields = new HashMap<>();
                JSONArray fields = itemObject.optJSONArray("fields");
                for (int i = 0; fields != null && i < fields.length(); i++) {
                    item.fields.put(fields.getString(i), Boolean.TRUE);
                }
                config.items.put(type, item);
            }
        }
        config.json = object.toString();
        return config;
    }

    /** The schema's JSON text, as it is written to the cache file. */
    public String dump() {
        return json;
    }
}

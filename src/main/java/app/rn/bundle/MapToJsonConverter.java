package app.rn.bundle;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

/**
 * Turns a bridge map into JSON for the native requests; nested maps become JSONObjects and
 * arrays JSONArrays.
 */
public final class MapToJsonConverter {

    private MapToJsonConverter() {
    }

    public static JSONObject toJson(ReadableMap model) {
        return new JSONObject(model.toHashMap());
    }
}

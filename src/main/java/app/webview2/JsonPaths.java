package app.webview2;

import org.json.JSONException;
import org.json.JSONObject;

// Splits dotted paths and resolves the object that holds the last segment.
public final class JsonPaths {

    // The last dot-separated segment of the path, or null when there is none.
    public static String lastSegment(String path) {
        // split drops trailing empty strings, so "a.b." gives "b", and a path of only dots gives
        // no keys and null.
        String[] keys = path.split("\\.");
        return keys.length > 0 ? keys[keys.length - 1] : null;
    }

    // Walks all but the last segment from root and returns the parent object; throws when an
    // intermediate key is missing or not an object.
    public static JSONObject resolveParent(String path, JSONObject root) throws JSONException {
        String[] keys = path.split("\\.");
        JSONObject current = root;
        // A path with no dot returns root itself.
        for (int i = 0; i < keys.length - 1; i++) {
            current = current.getJSONObject(keys[i]);
        }
        return current;
    }
}

/*
 * Turns one JSON object into a result of type T.
 */
package device;

import org.json.JSONObject;

public interface JsonParser<T> {
    T parse(JSONObject data);
}

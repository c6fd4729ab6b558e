/*
 * Holds the key string read from a token JSON object.
 */
package ad.tracking;

import org.json.JSONObject;

public final class AuthToken {
    public final String key;

    public AuthToken(JSONObject obj) {
        obj.optString("token");
        this.key = obj.optString("key");
    }
}

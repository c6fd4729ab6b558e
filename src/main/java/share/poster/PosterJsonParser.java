/*
 * Parses a raw response string into a JSONObject; malformed text throws JSONException to the
 * caller.
 */
package share.poster;

import org.json.JSONObject;

import callback2.Fetcher;

public final class PosterJsonParser extends Fetcher<JSONObject> {
    @Override
    public final Object fetch(String it) throws Exception {
        return new JSONObject(it);
    }
}

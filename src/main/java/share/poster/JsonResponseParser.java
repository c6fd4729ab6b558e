/*
 * Parses a response body into a JSONObject; malformed text throws JSONException to the caller.
 */
package share.poster;

import org.json.JSONObject;

import callback2.Fetcher;

public final class JsonResponseParser extends Fetcher<JSONObject> {

    @Override
    public final Object fetch(String str) throws Exception {
        return new JSONObject(str);
    }
}

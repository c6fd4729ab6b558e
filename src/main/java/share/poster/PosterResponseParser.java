/*
 * Logs the raw poster data response and parses it into a JSONObject. Malformed text is logged and
 * turned into an empty object rather than an exception, so the caller always gets a JSONObject.
 */
package share.poster;

import org.json.JSONException;
import org.json.JSONObject;

import callback2.Fetcher;
import share.log.ShareLog;

public final class PosterResponseParser extends Fetcher<JSONObject> {
    @Override
    public final Object fetch(String it) throws Exception {
        try {
            ShareLog.log("SharePosterModel-->", "http://api.example/share/3.0/data response is " + it);
            return new JSONObject(it);
        } catch (JSONException e) {
            ShareLog.log("SharePosterModel-->", "http://api.example/share/3.0/data response is JSONException");
            return new JSONObject();
        }
    }
}

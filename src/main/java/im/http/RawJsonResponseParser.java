/*
 * Uses the same pass-through: parseData hands back the JSONObject unchanged, so callers must read
 * its fields themselves.
 */
package im.http;

import org.json.JSONObject;

import app.jsonresponse.BaseResponseParser;

public final class RawJsonResponseParser extends BaseResponseParser {
    @Override
    public Object parseData(JSONObject jSONObject) {
        return jSONObject;
    }
}

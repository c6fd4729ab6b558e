/*
 * A response parser whose parseData returns the received JSONObject itself, so the result data
 * stays raw and unconverted.
 */
package im.http;

import org.json.JSONObject;

import app.jsonresponse.BaseResponseParser;

public final class RawJsonParser extends BaseResponseParser {
    @Override
    public Object parseData(JSONObject jSONObject) {
        return jSONObject;
    }
}

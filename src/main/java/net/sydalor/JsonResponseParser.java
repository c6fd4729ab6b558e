/*
 * Turns a response into a JSONObject: parse returns null for null text or for malformed JSON after
 * logging the parser message, and decode hands byte decoding to
 * app.index.ResponseParser.parseJson.
 */
package net.sydalor;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.NetLog;

public final class JsonResponseParser extends ResponseParser<JSONObject> {

    @Override
    public final JSONObject parse(String response, String charset) throws IOException {
        if (response == null) {
            return null;
        }

        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            NetLog.d("parseNetworkResponse JSONException:%s", e.getMessage());
            return null;
        }
    }

    @Override
    public final JSONObject decode(byte[] data, String charset) throws IOException {
        // The delegate takes the charset first and the bytes second.
        return app.index.ResponseParser.parseJson(charset, data);
    }
}

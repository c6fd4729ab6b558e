/*
 * Decodes a response body into a ResponseEntity whose data is the raw "data" value as a string,
 * and keeps code, msg, timestamp and data in fields as well. It parses through
 * app.index.ResponseParser, written in full because this class shares its simple name.
 */
package network.parser;

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;

import debug.DebugLog;

import net.sydalor.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser implements ResponseDecoder {
    public String code;
    public String message;
    public String data;
    public long timestamp;

    @Override
    public final boolean isValid(Object o) {
        // Only the cast can fail; every ResponseEntity is accepted.
        ResponseEntity res = (ResponseEntity) o;
        return true;
    }

    @Override
    public final Object decode(byte[] buffer, String data) throws Exception {
        String d = null;
        JSONObject j = app.index.ResponseParser.parseJson(data, buffer);
        code = null;
        message = null;
        if (j != null) {
            if (DebugLog.enabled) {
                DebugLog.debug("BaseParser", "getHttpRequestString Json response = " + j);
            }
            try {
                code = j.optString("code");
                timestamp = j.optLong("timestamp");
                if (j.has("msg")) {
                    message = j.getString("msg");
                }
                // optString turns a nested object into its JSON text and gives an empty string
                // when the key is missing.
                d = j.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.data = d;

        ResponseEntity entity = new ResponseEntity();
        entity.setCode(code);
        entity.setMessage(message);
        entity.setTimestamp(timestamp);
        entity.setData(d);
        return entity;
    }
}

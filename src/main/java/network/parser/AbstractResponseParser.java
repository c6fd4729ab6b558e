/*
 * Turns a raw response body into a ResponseEntity, leaving only the data payload to subclasses.
 * decode parses the body with the app's parseJson, copies code, msg and timestamp into fields and
 * into the entity, and hands the "data" object to parseData. Each call overwrites the shared
 * fields, so one instance reflects its latest response.
 */
package network.parser;

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;

import debug.DebugLog;

import app.index.ResponseParser;

import net.sydalor.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractResponseParser<T> implements ResponseDecoder {
    public String code;
    public String message;
    public String url;
    public Long timestamp;

    @Override
    public final boolean isValid(Object o) {
        ResponseEntity res = (ResponseEntity) o;
        return true;
    }

    @Override
    public final Object decode(byte[] buffer, String data) throws Exception {
        Object d = null;
        JSONObject dataObject = null;
        JSONObject j = ResponseParser.parseJson(data, buffer);
        code = null;
        message = null;
        if (j != null) {
            if (DebugLog.enabled) {
                DebugLog.debug("BaseParser", "getHttpRequestString Json response = " + j.toString());
            }
            try {
                // optString and optLong give "" and 0 for missing keys, while msg is read only
                // when present and otherwise stays null.
                code = j.optString("code");
                timestamp = j.optLong("timestamp");
                if (j.has("msg")) {
                    message = j.getString("msg");
                }
                dataObject = j.optJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // parseData is called even when the body or its data object is missing, so
            // implementations get null in that case. Their exceptions are rethrown only when debug
            // logging is on; otherwise the entity's data is null.
            d = parseData(dataObject);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                throw e;
            }
        }

        DebugLog.debug("BaseParser", "url " + url);
        ResponseEntity entity = new ResponseEntity();
        entity.setCode(code);
        entity.setMessage(message);
        entity.setTimestamp(timestamp);
        entity.setData(d);
        return entity;
    }

    public abstract T parseData(JSONObject data);
}

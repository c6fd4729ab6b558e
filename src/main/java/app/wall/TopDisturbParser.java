package app.wall;

import org.json.JSONException;
import org.json.JSONObject;

import entity.MsgTopDisturbStatusEntity;

import app.index.ResponseParser;

import app.debug.EvvolioLog;

import net.sydalor.ResponseDecoder;

import app.jsonresponse.ParsedResult;

/**
 * Decodes the top/disturb status response. code and msg are kept on the instance and then copied
 * into the result.
 */
public final class TopDisturbParser implements ResponseDecoder {
    public String message;
    public String code;

    @Override
    public final Object decode(byte[] body, String contentType) throws Exception {
        JSONObject jsonObject;
        JSONObject parsedJson = ResponseParser.parseJson(contentType, body);
        if (parsedJson != null) {
            EvvolioLog.debugWithTag("BaseParser", "getHttpRequestString Json response = " + parsedJson.toString());
            try {
                this.code = parsedJson.optString("code");
                // message is written only when msg is present, so a reused instance otherwise
                // keeps the previous response's value.
                if (parsedJson.has("msg")) {
                    this.message = parsedJson.getString("msg");
                }
                // Throws when data is missing or is not an object. code is already set by then, so
                // the result keeps it.
                jsonObject = parsedJson.getJSONObject("data");
            } catch (JSONException e) {
                EvvolioLog.errorWithException("BaseParser", "getContentJsonObject error ", e);
                jsonObject = null;
            }
        } else {
            jsonObject = null;
        }
        // An entity is always returned; without data its fields keep their defaults.
        MsgTopDisturbStatusEntity statusEntity = new MsgTopDisturbStatusEntity();
        if (jsonObject != null) {
            statusEntity.status = jsonObject.optInt("status");
            statusEntity.type = jsonObject.optInt("type");
            statusEntity.businessId = jsonObject.optLong("business_id");
            statusEntity.businessType = jsonObject.optInt("business_type");
            statusEntity.udpTime = jsonObject.optLong("setUdp_time");
            EvvolioLog.errorWithTag("IMTopDisturbParser", "setMsgTopDisturb getHttpFail:" + statusEntity.toString());
        }
        ParsedResult parsedResult = new ParsedResult();
        parsedResult.code = this.code;
        parsedResult.msg = this.message;
        parsedResult.data = statusEntity;
        return parsedResult;
    }

    @Override
    public final boolean isValid(Object obj) {
        // Every decoded result is accepted, whatever its code.
        ParsedResult parsedResult = (ParsedResult) obj;
        return true;
    }
}

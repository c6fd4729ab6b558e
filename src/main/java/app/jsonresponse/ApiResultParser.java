package app.jsonresponse;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.index.ResponseParser;

import net.sydalor.BaseResponseDecoder;

public final class ApiResultParser extends BaseResponseDecoder {
    public ApiResult result;

    @Override // net.sydalor.BaseResponseDecoder
    public final Object decode(byte[] response, String responseCharset) throws IOException {
        String decodeString = ResponseParser.decodeString(responseCharset, response);
        try {
            this.result = new ApiResult(new JSONObject(decodeString));
            return this.result;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                this.result = new ApiResult(new JSONArray(decodeString));
                return this.result;
            } catch (Exception e2) {
                e2.printStackTrace();
                return this.result;
            }
        }
    }
}

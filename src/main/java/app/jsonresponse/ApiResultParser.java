/*
 * Decodes a response body into an ApiResult. It first tries the text as a JSON object and falls
 * back to a JSON array. Each successful decode also stores its result in the result field, and
 * isValid accepts any non-null result.
 */
package app.jsonresponse;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.index.ResponseParser;

import net.sydalor.ResponseDecoder;

public final class ApiResultParser implements ResponseDecoder<ApiResult> {
    public ApiResult result;

    @Override // net.sydalor.ResponseDecoder
    public final ApiResult decode(byte[] response, String responseCharset) throws IOException {
        String decodeString = ResponseParser.decodeString(responseCharset, response);
        try {
            // An array body makes the JSONObject constructor throw, which sends control to the
            // array attempt below.
            this.result = new ApiResult(new JSONObject(decodeString));
            return this.result;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                this.result = new ApiResult(new JSONArray(decodeString));
                return this.result;
            } catch (Exception e2) {
                e2.printStackTrace();
                // At this point result still holds whatever an earlier decode stored, or null if
                // none did.
                return this.result;
            }
        }
    }

    /**
     * A body that parsed as neither a JSON object nor a JSON array leaves no result.
     */
    @Override // net.sydalor.ResponseDecoder
    public final boolean isValid(ApiResult apiResult) {
        return apiResult != null;
    }
}

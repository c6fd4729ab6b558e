package errorcode;

import com.google.gson.Gson;

import net.sydalor.ResponseDecoder;

import org.json.JSONObject;
import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;

/**
 * Turns the baseline vconfig JSON (its "concurrent" list of error-code texts) into an
 * ErrorCodeInfoReturn, both for the network response and for the cached copy.
 */
public final class ErrorCodeParser implements ResponseDecoder<ErrorCodeInfoReturn> {

    public static ErrorCodeInfoReturn parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), ErrorCodeInfoReturn.class);
    }

    @Override
    public ErrorCodeInfoReturn decode(byte[] bytes, String format) throws Exception {
        return parse(new JSONObject(new String(bytes, format)));
    }

    @Override
    public boolean isValid(ErrorCodeInfoReturn errorCodeInfoReturn) {
        return errorCodeInfoReturn != null;
    }
}

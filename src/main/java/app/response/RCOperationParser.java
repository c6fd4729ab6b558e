/*
 * Decodes a JSON reply into an RCOperationResp carrying its data, code and msg as strings. decode
 * returns null when ResponseParser.parseJson gives no root, and isValid accepts any non-null
 * result.
 */
package app.response;

import com.velreren.baselib.utils.JsonUtils;

import org.json.JSONObject;

import app.index.ResponseParser;
import net.sydalor.ResponseDecoder;

public final class RCOperationParser implements ResponseDecoder {
    @Override
    public final Object decode(byte[] bytes, String charset) throws Exception {
        JSONObject root = ResponseParser.parseJson(charset, bytes);
        if (root == null) {
            return null;
        }
        RCOperationResp resp = new RCOperationResp();
        // Each of the three keys is read as a string with "" passed as the fallback.
        resp.data = JsonUtils.readString(root, "data", "");
        resp.code = JsonUtils.readString(root, "code", "");
        resp.msg = JsonUtils.readString(root, "msg", "");
        return resp;
    }

    @Override
    public final boolean isValid(Object obj) {
        return (RCOperationResp) obj != null;
    }

    public static final class RCOperationResp {
        public String data = "";
        public String code = "";
        public String msg = "";

        @Override
        public final String toString() {
            return "RCOperationResp{code='" + code + "', data='" + data + "', msg='" + msg + "'}";
        }
    }
}

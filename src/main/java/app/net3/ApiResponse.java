/*
 * Wraps a JSON response string, keeping the raw text and extracting the code, data and msg
 * strings; invalid JSON leaves those three as empty strings.
 */
package app.net3;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ApiResponse {
    public String code;
    public String data;
    public String json;
    public String msg;

    public ApiResponse(String json) {
        this.json = "";
        code = "";
        data = "";
        msg = "";
        new ArrayList();
        this.json = json;
        JSONObject jsonObject = null;
        try {jsonObject = new JSONObject(json);} catch (Exception e2) {e2.printStackTrace();}
        if (jsonObject != null) {
            // optString gives an empty string for a missing key, and returns nested objects or
            // arrays in data as JSON text.
            code = jsonObject.optString("code");
            data = jsonObject.optString("data");
            jsonObject.optString("error");
            msg = jsonObject.optString("msg");
            jsonObject.optString("version");
        }
    }

    @Override
    public String toString() {return json;}
}

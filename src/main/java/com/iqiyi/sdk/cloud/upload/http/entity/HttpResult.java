package com.iqiyi.sdk.cloud.upload.http.entity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of an upload request: its code ("A00000" on success) and its data. */
public class HttpResult {
    public String code;
    public Object data;

    /**
     * Reads a reply body {"code": ..., "data": ...} the way SmallFileUploader does; data stays its
     * JSON text. A body that is not JSON leaves both null.
     */
    public HttpResult(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optString("code");
            data = json.optString("data");
        } catch (JSONException e) {
            Log.d("HttpResult", "reply is not JSON: " + e.getMessage());
        }
    }
}

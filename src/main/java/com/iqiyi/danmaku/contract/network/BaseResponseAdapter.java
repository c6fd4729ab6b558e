package com.iqiyi.danmaku.contract.network;

import org.json.JSONObject;

/**
 * Turns the raw reply of a request (JSON object, string or bytes) into the response type R.
 */
public abstract class BaseResponseAdapter<R> {

    public abstract R parse(JSONObject json);

    public abstract R parse(String json);

    public abstract R convert(byte[] data, String response);

    public abstract boolean isSuccessData(R responseData);
}

package org.teldetix.video.playernetwork.response;

import org.json.JSONObject;

/**
 * Turns the raw reply of a player request (JSON object, string or bytes) into the result type T,
 * and tells whether a parsed result is a successful one.
 */
public abstract class BaseResponseAdapter<T> {

    public abstract T parse(JSONObject json);

    public abstract T parse(String result);

    public abstract T convert(byte[] data, String requestUrl);

    public abstract boolean isSuccessData(T data);
}

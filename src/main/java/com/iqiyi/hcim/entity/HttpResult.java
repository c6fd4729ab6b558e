/*
 * Holds an HTTP response body made of code, msg and data, built from a JSON object by parse, which
 * can also turn data into a typed value with a ResultParser. isSuccess decides success from code,
 * or from a domain that callers set afterwards, since parse never sets it. toString rebuilds a
 * JSON view of the result for logging.
 */
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import app.im.http2.ResultParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResult<T> {
    public String code;
    public String data;
    public String domain;
    public String msg;
    public T parsedData;

    public static <B> HttpResult<B> parse(JSONObject resObj, ResultParser<B> parser) {
        HttpResult<B> result = new HttpResult<>();
        // isNull is true for both a missing key and a JSON null, so in those cases the field stays
        // null rather than the empty string.
        if (!resObj.isNull("code")) {
            result.code = resObj.optString("code");
        }
        if (!resObj.isNull("msg")) {
            result.msg = resObj.optString("msg");
        }
        if (!resObj.isNull("data")) {
            // optString gives the string form even when data is a nested object or array, and the
            // parser receives that text.
            String data = resObj.optString("data");
            result.data = data;
            if (parser != null) {
                result.parsedData = parser.parse(data);
            }
        }
        return result;
    }

    /**
     * Without a domain, success means code equals "A00000"; with one, the domain must end with the
     * code, so domain "xyzA00000" and code "A00000" gives true. A null code with a domain set
     * throws NullPointerException.
     */
    public final boolean isSuccess() {
        if (TextUtils.isEmpty(this.domain)) {
            return ResultCode.A00000.name().equals(this.code);
        }
        return this.domain.endsWith(this.code);
    }

    public enum ResultCode {
        A00000,
        ZERO
    }

    @Override
    public final String toString() {
        JSONObject response = new JSONObject();
        try {
            response.put("code", this.code);
            response.put("msg", this.msg);
            String str = this.data;
            Object o = null;
            // data is restored as a JSON object or array when it starts with "{" or "[";
            // otherwise, or when parsing fails, null is put, and org.json then leaves out the
            // "data" key.
            if (!TextUtils.isEmpty(str)) {
                try {
                    if (str.startsWith("{")) {
                        o = new JSONObject(str);
                    } else if (str.startsWith("[")) {
                        o = new JSONArray(str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            response.put("data", o);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return response.toString();
    }
}

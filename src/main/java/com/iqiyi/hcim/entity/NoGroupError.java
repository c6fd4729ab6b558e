/*
 * Error value holding a message id and a group id read from a JSON string, with chained setters
 * and a readable toString.
 */
package com.iqiyi.hcim.entity;

import app.common.ImLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NoGroupError extends BaseError {

    private String messageId;
    private String gid;

    /**
     * Reads the lowercase keys messageid and gid; absent keys become empty strings through
     * optString. Malformed JSON is logged and the error is still returned, with both fields null.
     * The return type is BaseError, so callers must cast to reach the getters.
     */
    public static BaseError parse(String json) {
        NoGroupError error = new NoGroupError();
        try {
            JSONObject jo = new JSONObject(json);
            error.setMessageId(jo.optString("messageid"));
            error.setGroupId(jo.optString("gid"));
        } catch (JSONException e) {
            ImLogger.errorDeprecated("NoGroupError parse", e);
        }
        return error;
    }

    public String getGroupId() {
        return gid;
    }

    public String getMessageId() {
        return messageId;
    }

    public NoGroupError setGroupId(String gid) {
        this.gid = gid;
        return this;
    }

    public NoGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        return "NoGroupError{" +
                "messageId='" + messageId + '\'' +
                ", gid='" + gid + '\'' +
                '}';
    }
}

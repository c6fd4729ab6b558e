/*
 * Error value holding a message id and a group id read from a JSON string, with chained setters
 * and a readable toString.
 */
package com.iqiyi.hcim.entity;

import app.common.ImLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NotInGroupError extends BaseError {

    private String messageId;
    private String gid;

    /**
     * Reads the lowercase keys messageid and gid, so a key spelled messageId is not picked up;
     * absent keys become empty strings through optString. Malformed JSON is only logged, and the
     * returned error keeps both fields null.
     */
    public static NotInGroupError parse(String json) {
        NotInGroupError error = new NotInGroupError();
        try {
            JSONObject jo = new JSONObject(json);
            error.setMessageId(jo.optString("messageid"));
            error.setGroupId(jo.optString("gid"));
        } catch (JSONException e) {
            ImLogger.errorDeprecated("NotInGroupError parse", e);
        }
        return error;
    }

    public String getGroupId() {
        return gid;
    }

    public String getMessageId() {
        return messageId;
    }

    public NotInGroupError setGroupId(String gid) {
        this.gid = gid;
        return this;
    }

    public NotInGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        return "NotInGroupError{" +
                "messageId='" + messageId + '\'' +
                ", gid='" + gid + '\'' +
                '}';
    }
}

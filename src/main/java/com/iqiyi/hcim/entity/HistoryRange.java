/*
 * Describes a slice of chat history and serializes it to a JSON request body.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryRange {
    public long start;
    public long num;
    public long uid;//if (uid != 0), it's for single chat

    /**
     * Emits start and num, plus a uid key when uid is non-zero and a gid key otherwise; uid 7,
     * start 100, num 20 gives an object with uid 7, start 100 and num 20. On JSONException the
     * trace is printed and whatever was put so far is returned.
     */
    @Override
    public final String toString() {
        JSONObject content_obj = new JSONObject();
        try {
            if (0 == uid) {
                content_obj.put("gid", uid);
            } else {
                content_obj.put("uid", uid);
            }
            content_obj.put("start", start);
            content_obj.put("num", num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content_obj.toString();
    }
}

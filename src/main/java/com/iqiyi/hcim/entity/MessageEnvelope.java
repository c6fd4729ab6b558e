/*
 * Wraps one parsed message. parse turns a JSON element into an envelope whose message is filled
 * only when the protocol is qim and a non-null content key is present; it hands the content text
 * and the bid to MessageParser.parseMessage. parseList applies parse to each array element in
 * order.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.connector.MessageParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageEnvelope {
    /**
     * Stays null for any protocol other than qim, or when content is missing or null.
     */
    public BaseMessage message;

    /**
     * Needs a non-null json; protocol is compared through equals on the literal, so a null
     * protocol simply skips message parsing.
     */
    public static MessageEnvelope parse(JSONObject json, final String protocol, final String bid) {
        MessageEnvelope msg = new MessageEnvelope();
        if (!json.isNull("content")) {
            String content_str = json.optString("content");
            if ("qim".equals(protocol)) {
                msg.message = MessageParser.parseMessage(content_str, bid);
            }
        }
        long uid;
        if (!json.isNull("uid")) {
            uid = json.optLong("uid");
        }
        String type;
        if (!json.isNull("type")) {
            type = json.optString("type");
        }
        long date, store_id, status;
        if (!json.isNull("date")) {
            date = json.optLong("date");
        }

        if (!json.isNull("storeId")) {
            store_id = json.optLong("storeId");
        }

        if (!json.isNull("status")) {
            status = json.optLong("status");
        }

        String messageId;
        if (!json.isNull("messageId")) {
            messageId = json.optString("messageId");
        }

        long mr_total, mr_send_total, mr_read_total;
        if (!json.isNull("total")) {
            mr_total = json.optLong("total");
        }

        if (!json.isNull("sendTotal")) {
            mr_send_total = json.optLong("sendTotal");
        }

        if (!json.isNull("readTotal")) {
            mr_read_total = json.optLong("readTotal");
        }

        return msg;
    }

    /**
     * Returns null for a null array but an empty list for an empty one; a non-object element
     * passes null to parse, which then throws NullPointerException.
     */
    public static ArrayList<MessageEnvelope> parseList(JSONArray array, final String protocol, final String bid) {
        if (array == null) {
            return null;
        }
        ArrayList<MessageEnvelope> ret = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            JSONObject jo = array.optJSONObject(i);
            MessageEnvelope m = parse(jo, protocol, bid);
            ret.add(m);
        }
        return ret;
    }
}

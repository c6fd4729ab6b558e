/*
 * Parses the per-chat sync entries of a reply into SyncRecord items that keep num, max_store_id,
 * viewedId, uid and the parsed message envelopes. Message arrays go through
 * MessageEnvelope.parseList with the caller's protocol and bid. Command arrays run each content
 * string through MessageParser.parseMessage with that bid.
 */
package com.iqiyi.hcim.entity;

import app.share.SharePluginHelper;

import com.iqiyi.hcim.connector.MessageParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncRecord {
    public long viewedId;
    public long maxStoreId;
    public long num;
    /**
     * Null when the entry has no message key or its value is not an array.
     */
    public ArrayList<MessageEnvelope> message;
    public long uid;

    /**
     * Returns null for a null or empty array, so callers see null rather than an empty list.
     * Entries are appended in array order, and a non-object element makes jo null, which throws
     * NullPointerException at the first isNull.
     */
    public static ArrayList<SyncRecord>  parseList(final JSONArray array, final String protocol, final String bid) {
        if (array == null || array.length() == 0) {
            return null;
        }

        ArrayList<SyncRecord> ret = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            JSONObject jo = array.optJSONObject(i);
            SyncRecord sr = new SyncRecord();
            // Each numeric field stays 0 when its key is missing or null.
            if (!jo.isNull("num")) {
                sr.num = jo.optLong("num");
            }

            if (!jo.isNull("max_store_id")) {
                sr.maxStoreId = jo.optLong("max_store_id");
            }
            if (!jo.isNull("viewedId")) {
                sr.viewedId = jo.optLong("viewedId");
            }
            long gid;
            if (!jo.isNull("gid")) {
                gid = jo.optLong("gid");
            }
            long uid;
            if (!jo.isNull("uid")) {
                uid = jo.optLong("uid");
                sr.uid = uid;
            }
            String business;
            if (!jo.isNull("businessType")) {
                business = jo.optString("businessType");
            }
            if (!jo.isNull("message")) {
                JSONArray m_list = jo.optJSONArray("message");
                sr.message = MessageEnvelope.parseList(m_list, protocol, bid);
            }

            // The command key is skipped when its value is not an array.
            if (!jo.isNull("command")) {
                JSONArray sharePluginHelperArray = jo.optJSONArray("command");
                if (sharePluginHelperArray != null) {
                    ArrayList<SharePluginHelper> command_list = new ArrayList<>();
                    for (int j = 0; j < sharePluginHelperArray.length(); ++j) {
                        JSONObject cmd_obj = sharePluginHelperArray.optJSONObject(j);
                        SharePluginHelper command = new SharePluginHelper();
                        String command_str;
                        if (!cmd_obj.isNull("content")) {
                            command_str = cmd_obj.optString("content");
                            MessageParser.parseMessage(command_str, bid);
                        }
                        if (!cmd_obj.isNull("business")) {
                            business = cmd_obj.optString("business");
                        }
                        command_list.add(command);
                    }
                }
            }
            ret.add(sr);
        }
        return ret;
    }
}

/*
 * Parses a sync reply into a MessageBundle. The protocol and receiver are read first because every
 * later list parse receives them, with receiver passed as the bid. The group and private message
 * and command arrays go through SyncRecord.parseList, while only the messages array becomes
 * bundle.messages, through MessageEnvelope.parseList.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageBundle {
    public String receiver;
    public ArrayList<MessageEnvelope> messages;
    public String protocol;
    public String dateTag;

    /**
     * Missing or null keys leave their fields null; json itself must not be null.
     */
    public static MessageBundle parse(JSONObject json) {
        MessageBundle bundle = new MessageBundle();
        if (!json.isNull("protocol")) {
            bundle.protocol = json.optString("protocol");
        }
        if (!json.isNull("dateTag")) {
            bundle.dateTag = json.optString("dateTag");
        }

        if (!json.isNull("receiver")) {
            bundle.receiver = json.optString("receiver");
        }

        if (!json.isNull("groupMessages")) {
            JSONArray m_array = json.optJSONArray("groupMessages");
            ArrayList<SyncRecord> group_messages = SyncRecord.parseList(m_array, bundle.protocol, bundle.receiver);
        }

        if (!json.isNull("privateMessages")) {
            JSONArray m_array = json.optJSONArray("privateMessages");
            ArrayList<SyncRecord> single_messages = SyncRecord.parseList(m_array, bundle.protocol, bundle.receiver);
        }

        if (!json.isNull("groupCommands")) {
            JSONArray m_array = json.optJSONArray("groupCommands");
            ArrayList<SyncRecord> group_commands = SyncRecord.parseList(m_array, bundle.protocol, bundle.receiver);
        }

        if (!json.isNull("privateCommands")) {
            JSONArray m_array = json.optJSONArray("privateCommands");
            ArrayList<SyncRecord> single_commands = SyncRecord.parseList(m_array, bundle.protocol, bundle.receiver);
        }

        // A messages key holding something other than an array gives a null array, and parseList
        // then returns null for messages.
        if (!json.isNull("messages")) {
            JSONArray m_array = json.optJSONArray("messages");
            bundle.messages = MessageEnvelope.parseList(m_array, bundle.protocol, bundle.receiver);
        }

        return bundle;
    }
}

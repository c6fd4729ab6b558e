/*
 * Turns a server JSON reply into a ConversationList whose ConversationState items keep, per
 * conversation, its chatId, viewedId, max_store_id and userDeleteId. Parsing walks the
 * conversations array in order and fills one state per element. Any message history in an element
 * is parsed through MessageEnvelope.parse with protocol qim and a null bid.
 */
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConversationList {

    /**
     * Null, not empty, when the reply has no conversations key, has a null value there, or has an
     * empty array; otherwise it holds one entry per array element, in the same order.
     */
    public ArrayList<ConversationState> conversations;

    /**
     * Builds a fresh list from json, which must not be null. A present key with a JSON null value
     * is treated like a missing one, because each read is guarded by isNull.
     */
    public static ConversationList parse(final JSONObject json) {
        ConversationList res = new ConversationList();
        int count;
        if (!json.isNull("count")) {
            count = json.optInt("count");
        }

        if (!json.isNull("conversations")) {
            JSONArray cov_array = json.optJSONArray("conversations");
            if (cov_array == null || cov_array.length() == 0) {
            	res.conversations = null;
            } else {
                res.conversations = new ArrayList<>();
                for (int i = 0; i < cov_array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and the
                    // isNull call below then throws NullPointerException, which ends the whole
                    // parse.
                    JSONObject obj = cov_array.optJSONObject(i);
                    ConversationState state = new ConversationState();
                    long chatId; // 会话ID
                    // A missing or null chatId leaves state.chatId at 0; the same holds for
                    // viewedId, max_store_id and userDeleteId below.
                    if (!obj.isNull("chatId")) {
                        chatId = obj.optLong("chatId");
                        state.chatId = chatId;
                    }
                    String type;
                    if (!obj.isNull("chatType")) {
                        type = obj.optString("chatType");
                    }
                    long viewedId; // 最后一条已读消息id
                    if (!obj.isNull("viewedId")) {
                        viewedId = obj.optLong("viewedId");
                        state.viewedId = viewedId;
                    }
                    long max_store_id;
                    if (!obj.isNull("max_store_id")) {
                        max_store_id = obj.optLong("max_store_id");
                        state.maxStoreId = max_store_id;
                    }
                    String businessType;
                    if (!obj.isNull("businessType")) {
                        businessType = obj.optString("businessType");
                    }
                    long lastSessionTime; //会话内最后一条消息时间
                    if (!obj.isNull("lastSessionTime")) {
                        lastSessionTime = obj.optLong("lastSessionTime");
                    }
                    long userDeleteId; // 删除的会话位置
                    if (!obj.isNull("userDeleteId")) {
                        userDeleteId = obj.optLong("userDeleteId");
                        state.userDeleteId = userDeleteId;
                    }
                    ArrayList<MessageEnvelope> phistory_list = null;
                    if (!obj.isNull("message")) {
                        JSONArray history_array = obj.optJSONArray("message");
                        if (history_array == null || history_array.length() == 0) {
                        	// do nothing
                        } else {
                        	phistory_list = new ArrayList<>();
                            String protocol = "qim";
                            if (TextUtils.isEmpty(protocol)) {
                                protocol = "xmpp";
                            }
                            // Each history element goes through MessageEnvelope.parse, so a qim
                            // content string becomes that envelope's message; two elements, for
                            // example, yield a list of two envelopes.
                            for(int j = 0; j < history_array.length(); ++j) {
                                JSONObject history_obj = history_array.optJSONObject(j);
                                MessageEnvelope m = MessageEnvelope.parse(history_obj, protocol, null);
                                phistory_list.add(m);
                            }
                        }
                    }
                    res.conversations.add(state);
                }
            }
        }
        return res;
    }
}

/*
 * Turns chat-group JSON from the server into FeigeSessionEntity objects, and sends the request
 * that lists conversations. parseSingleChatGroup fills the identity, unread, status, pin and mute
 * fields, then passes the same entity to parseGroupMessage for the highlight and last-message
 * fields. Both parsers catch every exception, so bad input is logged instead of thrown.
 * createGroupEntity builds a lighter entity from Bundle extras. fetchAllChatGroups is the only
 * instance method and is reached through the lazily created singleton; it stops early unless the
 * message-center entrance flag is on, and sends the response to a ChatGroupListCallback.
 */
package app.context4;

import android.os.Bundle;

import com.iqiyi.im.core.entity.FeigeSessionEntity;

import java.util.HashMap;
import java.util.Map;

import app.debug.EvvolioLog;
import app.im2.ImFeatureFlags;
import im.http.ChatGroupListCallback;
import im.http.HttpParamHelper;

import org.json.JSONObject;
import org.velreren.net.Request;

/**
 * IM 聊天群组相关辅助逻辑类（单例）。
 */
public final class ChatGroupHelper {

    private static final String TAG = "IMChatGroupHelper";
    /**
     * Volatile so that the double-checked lock in getInstance gives other threads a fully built
     * object.
     */
    public static volatile ChatGroupHelper instance;

    /**
     * Missing extras default to empty strings. The group name fills both nickName and accountName,
     * so group_name "Book club" sets both to "Book club".
     */
    public static FeigeSessionEntity createGroupEntity(Bundle bundle, String groupId) {
        String nickName = bundle.getString("group_name", "");
        String headIcon = bundle.getString("group_icon", "");
        FeigeSessionEntity groupEntity = new FeigeSessionEntity();
        groupEntity.setNickName(nickName);
        groupEntity.setAccountIcon(headIcon);
        groupEntity.setAccountName(nickName);
        groupEntity.setGroupId(groupId);
        return groupEntity;
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static ChatGroupHelper getInstance() {
        if (instance == null) {
            synchronized (ChatGroupHelper.class) {
                if (instance == null) {
                    instance = new ChatGroupHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Changes the given entity instead of returning a new one. highLight is always set, to an
     * empty string when the key is absent. Last-message time and content change only when a
     * "message" object is present, and a missing timestamp gives 0.
     */
    public static void parseGroupMessage(JSONObject groupJson, FeigeSessionEntity entity) {
        try {
            String highLight = groupJson.optString("highLight");
            entity.setHighLight(highLight);
            JSONObject messageData = groupJson.optJSONObject("message");
            if (messageData != null) {
                String messageType = messageData.optString("type");
                long messageTime = messageData.optLong("timestamp", 0);
                String messageContent = messageData.optString("content");
                entity.setLastMsgTime(messageTime);
                entity.setLastMsgContent(messageContent);
            }
        } catch (Exception e) {
            EvvolioLog.errorWithException(TAG, "parseGroupMessage error: ", e);
        }
    }

    /**
     * Absent keys fall back to defaults: unreadCount 0, groupStatus "NORMAL", playStatus "" and
     * inGroup true. Boolean pin and mute are stored as 1 or 0, so "pin": true gives isSticky 1.
     * The method returns null only when an exception escapes, so callers must handle null.
     */
    public static FeigeSessionEntity parseSingleChatGroup(JSONObject groupJson) {
        try {
            FeigeSessionEntity entity = new FeigeSessionEntity();
            entity.setGroupId(groupJson.optString("groupId"));
            entity.setAccountName(groupJson.optString("groupName"));
            entity.setAccountIcon(groupJson.optString("groupAvatar"));
            entity.setUnreadCount(groupJson.optInt("unreadCount", 0));
            entity.setGroupStatus(groupJson.optString("groupStatus", "NORMAL"));
            entity.setPlayStatus(groupJson.optString("playStatus", ""));
            entity.setInGroup(groupJson.optBoolean("inGroup", true));
            entity.setIsSticky(groupJson.optBoolean("pin", false) ? 1 : 0);
            entity.setStickyTime(groupJson.optLong("pinTime", 0));
            entity.setIsNoDisturb(groupJson.optBoolean("mute", false) ? 1 : 0);
            // Runs after the basic fields are set, so the debug line below already shows the
            // parsed last-message content.
            parseGroupMessage(groupJson, entity);
            EvvolioLog.debugWithTag(TAG, "parseSingleChatGroup: groupId=" + entity.getGroupId()
                    + ", groupName=" + entity.getAccountName()
                    + ", groupIcon=" + entity.getAccountIcon()
                    + ", sticky=" + entity.getIsSticky()
                    + ", mute=" + entity.getIsNoDisturb()
                    + ", messageContent=" + entity.getLastMsgContent()
                    + ", groupStatus=" + entity.getGroupStatus()
                    + ", playStatus=" + entity.getPlayStatus()
                    + ", unreadCount=" + entity.getUnreadCount());
            return entity;
        } catch (Exception e) {
            EvvolioLog.errorWithException(TAG, "parseSingleChatGroup error: ", e);
            return null;
        }
    }

    public final void fetchAllChatGroups() {
        EvvolioLog.debugWithTag(TAG, "getAllChatGroupList");
        HttpParamHelper helper = HttpParamHelper.getInstance();
        // With the flag off, the method returns before any URL is built or request sent.
        if (!ImFeatureFlags.isMessageCenterEntranceEnabled()) {
            return;
        }
        StringBuilder requestUrl = new StringBuilder("https://sns-chat.example/chat/api/v1/external/conversations/list");
        requestUrl.append("?");
        StringBuilder paramString = new StringBuilder();
        HashMap<String, String> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        // The common params and timestamp are filled first because the signature is computed from
        // them. "sign" is added only afterwards, so it is not part of its own input.
        HttpParamHelper.fillCommonParams(params, timestamp);
        String sign = HttpParamHelper.generateSign(params, timestamp);
        params.put("sign", sign);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Adds '&' before every pair except the first, so {a=1, b=2} becomes "a=1&b=2".
                // HashMap iteration decides the pair order, and values are appended without URL
                // encoding.
                if (!paramString.toString().equals("")) {
                    paramString.append("&");
                }
                paramString.append(entry.getKey());
                paramString.append("=");
                paramString.append(entry.getValue());
            }
        }
        requestUrl.append(paramString);
        EvvolioLog.debugVarargs("IMChatBlackHttpHelper", "getChatGroupListRequestUrl: ", requestUrl);
        String finalUrl = requestUrl.toString();
        Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
        requestBuilder.method(Request.Method.GET);
        requestBuilder.url(finalUrl);
        requestBuilder.retry(1);
        requestBuilder.disableAutoAddParams();
        // The response is parsed as a JSONObject and handed to a new ChatGroupListCallback; the
        // caller gets nothing back.
        requestBuilder.build(JSONObject.class).sendRequest(new ChatGroupListCallback());
    }
}

/*
 * Handles the user-info response. On code "A00000" it parses each data item into a ChatUserInfo
 * keyed by uid and merges these into MsgCenterHelper.userStates. It then goes through every entry
 * in userStates and compares its hidden flag and hide time with stateCache, writing entries that
 * differ or are not cached to SessionDao. Finally it posts two MessagePacket events. Errors and
 * other codes are only logged.
 */
package app.im.model;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

import com.velreren.baselib.utils.JsonUtils;

import app.card.rules.EventBusRowFactory;
import app.chat2.ChatHandler;
import app.contacts.SessionDao;
import app.debug.EvvolioLog;
import app.message2.MessagePacket;
import network.ResponseListener;
import model2.ChatUserInfo;

public final class StrangerInfoListener implements ResponseListener {
    @Override
    public final void onErrorResponse(HttpException httpException) {
        // A failed request is only logged; no state is changed.
        EvvolioLog.debugVarargs("s", "onErrorResponse: ", httpException.getMessage());
    }

    @Override
    public final void onResponse(Object response) {
        // A null response or one without "code" is dropped with no log.
        JSONObject jSONObject = (JSONObject) response;
        ChatUserInfo chatUserInfo;
        if (jSONObject != null && jSONObject.has("code")) {
            String code = JsonUtils.getString(jSONObject, "code", "");
            String msg = JsonUtils.getString(jSONObject, "msg", "");
            // Any other code skips all updates and logs msg at the end.
            if (code.equals("A00000")) {
                HashMap hashMap = new HashMap();
                JSONArray dataArray = JsonUtils.getJSONArray("data", jSONObject);
                if (dataArray != null) {
                    for (int index = 0; index < dataArray.length(); index++) {
                        JSONObject item = JsonUtils.getJSONObject(dataArray, index);
                        // Missing fields default to 0 or false, so an item without a uid is stored
                        // under key 0.
                        long uid = JsonUtils.getLong(item, "uid", 0L);
                        boolean stranger = JsonUtils.getBoolean(item, "stranger", false);
                        boolean online = JsonUtils.getBoolean(item, "online", false);
                        boolean hidden = JsonUtils.getBoolean(item, "hidden", false);
                        long hideSetTime = JsonUtils.getLong(item, "hideSetTime", 0L);
                        long hiddenMaxStoreId = JsonUtils.getLong(item, "hiddenMaxStoreId", 0L);
                        // Circle ids have the fetcher's offset removed and get chatType 2. So
                        // 1000000000042 becomes 42 if isCircleSessionId accepts it; all other ids
                        // keep their value with chatType 0.
                        if (ChatHandler.isCircleSessionId(uid)) {
                            chatUserInfo = new ChatUserInfo(uid - 1000000000000L, 2, stranger, online, hidden, hideSetTime, hiddenMaxStoreId);
                        } else {
                            chatUserInfo = new ChatUserInfo(uid, 0, stranger, online, hidden, hideSetTime, hiddenMaxStoreId);
                        }
                        // The map key is stripped the same way, so it matches the id inside the
                        // ChatUserInfo.
                        if (ChatHandler.isCircleSessionId(uid)) {
                            uid -= 1000000000000L;
                        }
                        hashMap.put(Long.valueOf(uid), chatUserInfo);
                    }
                }
                // putAll replaces entries for uids in this response and keeps the rest, so the
                // loop below also visits users from earlier pages or responses.
                MsgCenterHelper.getInstance().userStates.putAll(hashMap);
                MsgCenterHelper msgCenterHelper = MsgCenterHelper.getInstance();
                ConcurrentHashMap<Long, ChatUserInfo> pushStates = msgCenterHelper.userStates;
                try {
                    EvvolioLog.debugWithTag("IMMsgCenterHelper", "syncHiddenFromServer: start syncing hidden status from server");
                    for (Long userId : pushStates.keySet()) {
                        ChatUserInfo serverInfo = pushStates.get(userId);
                        ChatUserInfo localInfo = msgCenterHelper.stateCache.get(userId);
                        // Covers an entry removed from the concurrent map between reading its key
                        // and calling get.
                        if (serverInfo == null) {
                            continue;
                        }
                        boolean serverHidden = serverInfo.hidden;
                        long serverHideSetTime = serverInfo.hiddenTime;
                        // A user with no cached local state is always written.
                        if (localInfo == null) {
                            EvvolioLog.debugWithTag("IMMsgCenterHelper",
                                    "syncHiddenFromServer: user " + userId + " not in mHiddenMap, need update");
                        } else {
                            boolean localHidden = localInfo.hidden;
                            long localHideSetTime = localInfo.hiddenTime;
                            // The write is skipped only when both the hidden flag and the hide
                            // time match.
                            if (serverHidden == localHidden && serverHideSetTime == localHideSetTime) {
                                continue;
                            }
                            EvvolioLog.debugWithTag("IMMsgCenterHelper",
                                    "syncHiddenFromServer: user " + userId + " hidden status mismatch - stranger: " + serverHidden
                                    + "(" + serverHideSetTime + "), hidden: " + localHidden + "(" + localHideSetTime + ")");
                        }
                        SessionDao.updateHidden(userId, serverInfo.chatType, serverHidden, serverHideSetTime, serverInfo.existHiddenMaxId);
                        EvvolioLog.debugWithTag("IMMsgCenterHelper",
                                "syncHiddenFromServer: updated database for user " + userId + " - hidden: " + serverHidden
                                + ", hiddenTime: " + serverHideSetTime);
                    }
                    EvvolioLog.debugWithTag("IMMsgCenterHelper", "syncHiddenFromServer: sync completed successfully");
                } catch (Exception exception) {
                    EvvolioLog.errorWithException("IMMsgCenterHelper", "syncHiddenFromServer: error occurred", exception);
                }
                // These events are posted whether the hidden sync finished or failed.
                EventBusRowFactory.postEvent(new MessagePacket(3007));
                EventBusRowFactory.postEvent(new MessagePacket(3011));
                EvvolioLog.debugWithTag("s", "get stranger msg success:  " + msg);
                return;
            }
            EvvolioLog.debugWithTag("s", "get stranger msg failed:  " + msg);
        }
    }
}

/*
 * Handles the reply to a group chat list request. On the success code it parses each entry of
 * data.groupChats into a session and replaces the in-memory group session list with the result. It
 * then posts a MessagePacket with id 3013 so that listeners can react. Network errors and other
 * codes are only logged.
 */
package im.http;

import app.context4.ChatGroupHelper;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.velreren.baselib.utils.JsonUtils;
import app.message2.MessagePacket;
import app.card.rules.EventBusRowFactory;
import app.common.ImLogger;
import app.im.model.MsgCenterHelper;
import network.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

public final class ChatGroupListCallback implements ResponseListener {

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMChatBlackHttpHelper", httpException.getMessage());
        ImLogger.error("IMChatGroupHelper", "getAllChatGroupList failed, errorCode: " + httpException.getMessage());
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        // A null reply, or one without a code field, is ignored silently: nothing is cached and no
        // event is posted.
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            JSONObject data = JsonUtils.getJSONObject("data", response);
            if (code.equals("A00000")) {
                // The list is built even when data or groupChats is missing, so a successful reply
                // with no groups still stores an empty list and still posts the event.
                ArrayList<FeigeSessionEntity> chatGroupSessions = new ArrayList<>();

                try {
                    if (data != null) {
                        JSONArray groupChatsArray = data.optJSONArray("groupChats");
                        if (groupChatsArray != null && groupChatsArray.length() > 0) {
                            for (int i = 0; i < groupChatsArray.length(); i++) {
                                FeigeSessionEntity session =
                                        ChatGroupHelper.parseSingleChatGroup(groupChatsArray.getJSONObject(i));
                                // Entries the parser returns as null are skipped; for example,
                                // three entries with one that cannot be parsed give a list of two
                                // sessions.
                                if (session != null) {
                                    chatGroupSessions.add(session);
                                }
                            }
                        }
                    }

                    // 缓存到内存
                    MsgCenterHelper.getInstance().setChatGroupSessions(chatGroupSessions, true);

                    ImLogger.debug("IMChatGroupHelper", "parseChatGroupListAndCache: parsed " + chatGroupSessions.size() + " chat group sessions");

                    // 发射事件
                    MessagePacket messagePacket = new MessagePacket(3013);
                    EventBusRowFactory.postEvent(messagePacket);
                } catch (JSONException e) {
                    // A JSONException from getJSONObject aborts the loop before the cache call, so
                    // a malformed entry means neither caching nor the event happens for this
                    // reply.
                    ImLogger.errorWithThrowable("IMChatGroupHelper", "parseChatGroupListAndCache error: ", e);
                }

                ImLogger.debug("IMChatBlackHttpHelper", "getChatGroupList success:  " + response);
            } else {
                ImLogger.error("IMChatGroupHelper", "getAllChatGroupList failed, errorCode: " + code);
                ImLogger.debug("IMChatBlackHttpHelper", "getChatGroupList failed:  code: " + code);
            }
        }
    }
}

/*
 * Reads the session state window from a reply and applies it to an open chat screen and to the
 * stored session. canSendMedia sets the screen's input flag. A state of 0 with noticeShow inserts
 * a local tip message into the list, or keeps the text in pendingTip while loading has not
 * finished. A positive state with noticeShow saves the text on the stored session instead.
 */
package im.http;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtils;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.velreren.baselib.utils.JsonUtils;
import app.contacts.SessionDao;
import entity.SessionEntity;
import app.common.ImLogger;
import network.ResponseListener;
import app.ui.util.AppUtils;

import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

public final class SessionStateCallback implements ResponseListener {
    public final IMFeiGeChatActivity listener;

    public SessionStateCallback(IMFeiGeChatActivity listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMHttpHelper", httpException.getMessage());
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            if (code.equals("A00000")) {
                JSONObject data = JsonUtils.getJSONObject("data", response);
                JSONObject window = JsonUtils.getJSONObject("window", data);
                // Missing fields fall back to state -3, no notice, empty text and endTime 0, so a
                // window without them shows no tip and saves nothing.
                int state = JsonUtils.getInt(window, "state", -3);//会话的状态
                boolean noticeShow = JsonUtils.getBoolean(window, "noticeShow", false);//是否展示提示条
                String noticeBody = JsonUtils.getString(window, "noticeBody", "");//提示条内容
                long endTime = JsonUtils.getLong(window, "endTime", 0L);
                // canSendMedia defaults to true, so a reply that lacks it leaves input enabled.
                boolean canSendMedia = JsonUtils.getBoolean(data, "canSendMedia", true);//多媒体消息总开关
                ImLogger.info("IMFeiGeChatActivity", "callbackSuccess: "
                        + state + "   " + noticeShow + "   " + noticeBody + "   " + endTime);

                IMFeiGeChatActivity weak = listener;
                weak.inputEnabled = canSendMedia;

                if ((state == 0) && noticeShow) {//插入一条本地提示消息
                    if (weak.loadFinished) {
                        // With no history messages, the tip goes in at index 0 with a full
                        // refresh. With history, it is appended, announced as a single insert at
                        // size - 1, and the list is scrolled to it.
                        if (weak.chatAdapter != null && !weak.hasHistoryMessages) {
                            MessageEntity entity = ChatUtils.createMessageEntity(weak.sessionId, System.currentTimeMillis(), noticeBody, 9, null);
                            weak.chatAdapter.messages.add(0, entity);
                            weak.chatAdapter.notifyDataSetChanged();
                        }
                        if (weak.chatAdapter != null && weak.hasHistoryMessages) {
                            MessageEntity entity = ChatUtils.createMessageEntity(weak.sessionId, System.currentTimeMillis(), noticeBody, 9, null);
                            weak.chatAdapter.messages.add(entity);
                            weak.chatAdapter.notifyItemInserted(weak.chatAdapter.messages.size() - 1);
                            if (weak.chatAdapter != null && !AppUtils.isEmpty(weak.chatAdapter.messages)) {
                                RecyclerView contentView = (RecyclerView) weak.messageListView.getContentView();
                                contentView.scrollToPosition(weak.chatAdapter.messages.size() - 1);
                            }
                        }
                        weak.updateInputButtonsState();
                    } else {
                        weak.pendingTip = noticeBody;
                    }


                }
                if ((state > 0) && noticeShow) {//oneDayTipsText
                    SessionEntity sessionEntity = SessionDao.getSession(weak.chatType, weak.sessionId);
                    // If no stored session exists for this chat type and id, nothing is saved.
                    if (sessionEntity != null) {
                        sessionEntity.oneDayTipsText = noticeBody;
                        // Only state 3 also stores endTime, in draftTime; other positive states
                        // update just the tip text.
                        if (state == 3) {
                            sessionEntity.draftTime = endTime;
                        }
                        SessionDao.updateSession(sessionEntity);
                    }
                }
                ImLogger.debug("IMHttpHelper", "get session state msg success:  " + response);
            } else {
                ImLogger.debug("IMHttpHelper", "get session state msg failed:  code: " + code);
            }
        }
    }
}

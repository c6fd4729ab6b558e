/*
 * Keeps the chat screen's activity and builds outgoing messages for it. File messages and
 * share-card messages are built through ChatHandler and handed to the activity's sendMessage.
 * Session lookups choose their source by account kind. The activity field must be set before
 * either send method runs, because both use it without a null check. getSessionInfo reads system
 * accounts from the message-center helper, or from the aggregate page manager for aggregated
 * sessions, and reads every other id from the session DAO.
 */
package app.chat3;

import android.content.Context;
import android.text.TextUtils;

import app.chat2.ChatHandler;
import app.zaldaza.ExceptionUtils2;
import app.common.MessageIdGenerator;
import app.contacts.SessionDao;
import app.debug.EvvolioLog;
import entity.SessionEntity;
import app.im.model.AggregatePageManager;
import app.im.model.MsgCenterHelper;

import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.qyim.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前聊天会话管理
 */
public final class ChatMsgPresenter {
    public IMFeiGeChatActivity activity;

    /**
     * An IOException while building the media message is reported and swallowed. Nothing is sent,
     * and the caller gets no signal.
     */
    public final void sendFileMessage(Context context, long sessionId, int chatType, File file, int mediaType, String extra) {
        try {
            MessageEntity buildMediaMessage = ChatHandler.buildMediaMessage(context, sessionId, chatType, file, mediaType, extra);
            this.activity.sendMessage(sessionId, chatType, buildMediaMessage);
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Returns null when a system-account session is missing from the message center. A session
     * flagged aggregate (value 1) is taken from the aggregate page manager rather than converted
     * from the message-center entity.
     */
    public final SessionEntity getSessionInfo(long sessionId) {
        if (OfficialAccountUtils.isSystemAccount(sessionId)) {
            FeigeSessionEntity feigeSession = MsgCenterHelper.getInstance().findSession(0L, sessionId);
            if (feigeSession == null) {
                return null;
            }
            if (feigeSession.getIsAggregate() == 1) {
                return AggregatePageManager.getInstance().findBySessionId(sessionId);
            }
            return MsgCenterHelper.convertEntity(feigeSession);
        }
        return SessionDao.getSession(0, sessionId);
    }

    /**
     * The message is sent through this.activity. The activity passed in is used only to look up
     * the fallback text string.
     */
    public final void sendShareCardMessage(IMFeiGeChatActivity iMFeiGeChatActivity, long sessionId, int chatType, String shareCardJson) {
        IMFeiGeChatActivity iMFeiGeChatActivity2 = this.activity;
        if (TextUtils.isEmpty(shareCardJson)) {
            EvvolioLog.errorWithTag("IMFeiGeChatActivity", "onSendMessageFail:sendTextMessage content empty");
            return;
        }
        // If the JSON fails to parse or has no msgListHint, the hint stays empty. The resource
        // string below then becomes the message text.
        String listHint = "";
        try {
            JSONObject jsonObject = new JSONObject(shareCardJson);
            listHint = jsonObject.optString("msgListHint", "");
        } catch (JSONException e2) {
            EvvolioLog.errorWithException("MessageParser", "parseMsgCenterItemTipFromSharedCard error ", e2);
        }
        MessageEntity entity = ChatHandler.createSelfMessageEntity(chatType, 37, sessionId);
        entity.setShareCardDetail(shareCardJson);
        entity.setMessage(listHint);
        entity.setMessageId(MessageIdGenerator.generate(Long.toString(sessionId), shareCardJson));
        if (entity.getMessage().isEmpty()) {
            entity.setMessage(iMFeiGeChatActivity.getString(R.string.im_message_yql_share_tips));
        }
        iMFeiGeChatActivity2.sendMessage(sessionId, chatType, entity);
    }
}

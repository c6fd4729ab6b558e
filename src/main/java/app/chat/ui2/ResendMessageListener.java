/*
 * Resends a message from an event by building a fresh self-sent entity with the same chat type,
 * itype and session, then passing it to IMFeiGeChatActivity.sendMessage.
 */
package app.chat.ui2;

import androidx.annotation.Nullable;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.common.MessageIdGenerator;
import app.debug.EvvolioLog;
import app.chat2.ChatHandler;
import livedata.TypedEvent;
import livedata.ValueObserver;

public final class ResendMessageListener implements ValueObserver {
    public final IMFeiGeChatActivity activity;

    public ResendMessageListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(@Nullable Object result) {
        Object data = ((TypedEvent) result).data;
        if (data instanceof MessageEntity) {
            MessageEntity msg = (MessageEntity) data;
            IMFeiGeChatActivity activity = this.activity;
            long sessionId = msg.getSessionId();
            // 复制一条新消息重新发送
            MessageEntity entity = ChatHandler.createSelfMessageEntity(msg.getChatType(), msg.getItype(), sessionId);
            // The new id is derived from the session id as text and the message body, so the old
            // message id is not reused. Only the body and the media resource are copied; every
            // other field comes from createSelfMessageEntity.
            entity.setMessageId(MessageIdGenerator.generate(Long.toString(msg.getSessionId()), msg.getMessage()));
            entity.setMessage(msg.getMessage());
            entity.setMediaRes(msg.getMediaRes());
            activity.sendMessage(entity.getSessionId(), entity.getChatType(), entity);

        } else {
            // Data that is not a MessageEntity, including null, is only logged, and nothing is
            // sent.
            EvvolioLog.errorWithTag("IMFeiGeChatActivity", "resend invalid message");
        }
    }
}

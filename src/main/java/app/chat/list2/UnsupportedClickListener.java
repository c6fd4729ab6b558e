/*
 * Handles taps on chat messages of a type that cannot be shown: it logs the message id, the type
 * and the whole entity, then shows a fixed toast on the adapter's activity saying the message
 * cannot be viewed here.
 */
package app.chat.list2;

import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;

import org.velreren.basecore.widget.ToastUtils;

import app.debug.EvvolioLog;

public final class UnsupportedClickListener implements View.OnClickListener {
    public final FeiGeChatAdapter adapter;
    public final MessageEntity message;
    /**
     * Type code, used only in the log line.
     */
    public final int messageType;

    public UnsupportedClickListener(FeiGeChatAdapter adapter, MessageEntity message, int messageType) {
        this.adapter = adapter;
        this.message = message;
        this.messageType = messageType;
    }

    @Override
    public final void onClick(View v) {
        EvvolioLog.info("FeiGeChatAdapter",
                "[handleUnsupportedMessageTypes] Unsupported message clicked, messageId=" +
                        this.message.getMessageId() + ", itype=" + this.messageType + ", entity=" + this.message);
        ToastUtils.defaultToast(adapter.activity, "暂不支持，请前往爱奇艺进行查看");
    }
}

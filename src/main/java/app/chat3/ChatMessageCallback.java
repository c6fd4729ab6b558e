/*
 * Adapts the ReportSender callback to the chat presenter. Errors become a short toast on the given
 * context. A report carrying a message entity is logged under the presenter tag, but only when the
 * presenter's activity has its own presenter set.
 */
package app.chat3;

import android.content.Context;
import android.widget.Toast;

import app.callback.ReportSender;
import app.debug.EvvolioLog;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import toast.ToastUtils2;

public final class ChatMessageCallback implements ReportSender {
    public final ChatMsgPresenter presenter;

    public ChatMessageCallback(ChatMsgPresenter chatMsgPresenter) {
        this.presenter = chatMsgPresenter;
    }

    @Override
    public final void sendError(Context context, String message) {
        IMFeiGeChatActivity iMFeiGeChatActivity = this.presenter.activity;
        ToastUtils2.makeToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * The argument is cast before the null check, so a non-null object that is not a MessageEntity
     * throws ClassCastException. A null argument does nothing.
     */
    @Override
    public final void sendReport(Context context, Object obj) {
        MessageEntity entity = (MessageEntity) obj;
        if (entity != null) {
            ChatMsgPresenter chatMsgPresenter = this.presenter;
            IMFeiGeChatActivity iMFeiGeChatActivity = chatMsgPresenter.activity;
            if (iMFeiGeChatActivity.presenter != null) {
                EvvolioLog.debugWithTag("IMChatMsgPresenter", "updateMessageMedia");
            }
        }
    }
}

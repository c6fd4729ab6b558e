/*
 * Handles a tap on an avatar in a link message. For two specific session ids it first sends a
 * click pingback, then it opens the chat activity for the message's sender. The owner holder
 * supplies the context used for the launch, and the message is fixed when the listener is built.
 */
package app.chat.holder;

import android.content.Intent;
import android.view.View;

import app.pingback4.ImPingbackEvent;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class AvatarClickListener implements View.OnClickListener {

    public final LinkMessageHolder owner;
    public final MessageEntity message;

    public AvatarClickListener(LinkMessageHolder owner, MessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * The two pingbacks differ only in rpage. Any other session skips reporting but still opens
     * the chat.
     */
    @Override public final void onClick(View v) {
        MessageEntity msg = message;
        if (msg.getSessionId() == 100000001L) {
            ImPingbackEvent pingBack = new ImPingbackEvent();
            pingBack.type = "20";
            pingBack.rpage = "msg_inform";
            pingBack.block = "2_10013";
            pingBack.rseat = "msg_clk_icon";
            pingBack.messageId = msg.getMessageId();
            pingBack.send3();
        } else if (msg.getSessionId() == 100000000L) {
            ImPingbackEvent pingBack = new ImPingbackEvent();
            pingBack.type = "20";
            pingBack.rpage = "msg_setsysinform";
            pingBack.block = "2_10013";
            pingBack.rseat = "msg_clk_icon";
            pingBack.messageId = msg.getMessageId();
            pingBack.send3();
        }

        // The sender's account id, not the message's session id, becomes the new chat's sessionId,
        // and chatType and unreadCount are both passed as 0.
        owner.context.startActivity(new Intent(owner.context, IMFeiGeChatActivity.class).putExtra("sessionId", msg.getSenderAccountId())
                .putExtra("chatType", 0).putExtra("unreadCount", 0));
    }
}

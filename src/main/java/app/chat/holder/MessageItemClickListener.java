/*
 * Handles a tap on a rich-text message row by opening a one-to-one chat with the message's sender,
 * first sending a click pingback when the message belongs to one of two specific sessions.
 */
package app.chat.holder;

import android.content.Intent;
import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.pingback4.ImPingbackEvent;

public final class MessageItemClickListener implements View.OnClickListener {
    public final RichTextViewHolder holder;
    public final MessageEntity entity;

    public MessageItemClickListener(RichTextViewHolder holder, MessageEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {

        // The two session ids send events that differ only in rpage; a message from any other
        // session sends no event.
        if (entity.getSessionId() == 100000001L) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_inform";
            event.block = "2_10013";
            event.rseat = "msg_clk_icon";
            event.messageId = entity.getMessageId();
            event.send3();
        } else if (entity.getSessionId() == 100000000L) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_setsysinform";
            event.block = "2_10013";
            event.rseat = "msg_clk_icon";
            event.messageId = entity.getMessageId();
            event.send3();
        }

        // Runs on every tap: the sender account id becomes the sessionId extra, chatType and
        // unreadCount are both 0, and the holder's context launches the activity.
        holder.context.startActivity(new Intent(holder.context, IMFeiGeChatActivity.class).putExtra("sessionId", entity.getSenderAccountId())
                .putExtra("chatType", 0).putExtra("unreadCount", 0));
    }
}

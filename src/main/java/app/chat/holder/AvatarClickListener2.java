/*
 * Click handler bound to a rich link message holder. It sends a tracking event for two specific
 * session ids and then opens the one-to-one chat screen for the message's sender, using the
 * holder's stored context.
 */
package app.chat.holder;

import android.content.Intent;
import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.pingback4.ImPingbackEvent;

public final class AvatarClickListener2 implements View.OnClickListener {
    public final RichLinkMessageHolder holder;
    public final MessageEntity entity;

    public AvatarClickListener2(RichLinkMessageHolder holder, MessageEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Same event fields as the text message's top-container handler; only rpage tells the two
        // session ids apart, and other ids send nothing.
        if (this.entity.getSessionId() == 100000001L) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_inform";
            event.block = "2_10013";
            event.rseat = "msg_clk_icon";
            event.messageId = this.entity.getMessageId();
            event.send3();
        } else if (this.entity.getSessionId() == 100000000L) {
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_setsysinform";
            event.block = "2_10013";
            event.rseat = "msg_clk_icon";
            event.messageId = this.entity.getMessageId();
            event.send3();
        }

        // Navigation happens whether or not an event was sent; holder.context must already have
        // been set by the holder's bindViews.
        this.holder.context.startActivity(new Intent(this.holder.context, IMFeiGeChatActivity.class).putExtra("sessionId", this.entity.getSenderAccountId())
                .putExtra("chatType", 0).putExtra("unreadCount", 0));
    }
}

/*
 * Click handler for a text message's top container. It first sends a tracking event for two
 * specific session ids. It then either runs the holder's ad-click routine (session id 4) or opens
 * the one-to-one chat screen for the message's sender.
 */
package app.chat.holder;

import android.content.Intent;
import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.pingback4.ImPingbackEvent;

public final class AdContentClickListener implements View.OnClickListener {
    public final TextMessageHolder holder;
    public final MessageEntity entity;

    public AdContentClickListener(TextMessageHolder holder, MessageEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The two tracking branches differ only in rpage, and any other session id sends no event
        // before the navigation below.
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

        if (this.entity.getSessionId() == 4L) {
            TextMessageHolder.handleAdClick(this.holder, this.entity);
        } else {
            // The chat screen is keyed by the sender's account id, not the message's session id,
            // with chat type 0 and an unread count of 0.
            this.holder.context.startActivity(new Intent(this.holder.context, IMFeiGeChatActivity.class).putExtra("sessionId", this.entity.getSenderAccountId())
                    .putExtra("chatType", 0).putExtra("unreadCount", 0));
        }

    }
}

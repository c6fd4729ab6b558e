/*
 * Click handler for a text message's container layout that always runs the holder's ad-click
 * routine. The holder attaches it only when the session id is 4, so no session check is repeated
 * here.
 */
package app.chat.holder;

import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;

public final class AdDirectClickListener implements View.OnClickListener {
    public final TextMessageHolder holder;
    public final MessageEntity entity;

    public AdDirectClickListener(TextMessageHolder textMessageHolder, MessageEntity entity) {
        this.holder = textMessageHolder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        TextMessageHolder.handleAdClick(this.holder, this.entity);
    }
}

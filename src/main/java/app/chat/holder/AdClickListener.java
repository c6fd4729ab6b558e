/*
 * Click handler that a text message holder attaches to its text view. On click it runs the
 * holder's ad-click routine only when the message's session id is 4, and otherwise does nothing.
 */
package app.chat.holder;

import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;

public final class AdClickListener implements View.OnClickListener {
    public final TextMessageHolder holder;
    public final MessageEntity entity;

    public AdClickListener(TextMessageHolder textMessageHolder, MessageEntity entity) {
        this.holder = textMessageHolder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (this.entity.getSessionId() == 4L) {
            TextMessageHolder.handleAdClick(this.holder, this.entity);
        }
    }
}

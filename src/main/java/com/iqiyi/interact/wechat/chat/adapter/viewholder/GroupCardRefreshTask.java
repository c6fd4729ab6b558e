/*
 * Runnable that, when run, shows the message menu popup anchored to the holder's content
 * container, using the holder's theme mode, entity and adapter.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder;

import com.iqiyi.interact.wechat.chat.view.MessageMenuPopup;

public final class GroupCardRefreshTask implements Runnable {

    public final MixedMessageViewHolder holder;

    public GroupCardRefreshTask(MixedMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        MessageMenuPopup.show(
                holder.contentContainer,
                holder.getThemeMode(),
                holder.getEntity(),
                holder.adapter);
    }
}

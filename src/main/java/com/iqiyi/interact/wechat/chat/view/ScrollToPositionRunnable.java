/*
 * Runnable that moves the chat list to a given adapter position, first stopping any scroll in
 * progress so an ongoing fling cannot carry the list past the target.
 */
package com.iqiyi.interact.wechat.chat.view;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {

    public final WeChatMsgView chatView;
    public final int position;

    public ScrollToPositionRunnable(WeChatMsgView chatView, int position) {
        this.chatView = chatView;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView rv = this.chatView.recyclerView;
        if (rv != null) {
            rv.stopScroll();
        }

        this.chatView.layoutManager.scrollToPosition(position);
    }
}

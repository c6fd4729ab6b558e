/*
 * Touch listener for the chat list that asks the owning group chat fragment to switch its input
 * mode to 0 on each ACTION_DOWN, but only when the fragment is present.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.view.MotionEvent;
import android.view.View;

import chat.ui.GroupChatFragment;

public final class ChatListTouchListener implements View.OnTouchListener {

    public final WeChatMsgView chatView;

    public ChatListTouchListener(WeChatMsgView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        var action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            GroupChatFragment chatFragment = this.chatView.getWeChatFragment();
            if (chatFragment != null) {
                chatFragment.switchInputMode(0);
            }
        }

        // Returning false leaves the event unconsumed, so the list still handles its own scrolls
        // and clicks.
        return false;
    }
}

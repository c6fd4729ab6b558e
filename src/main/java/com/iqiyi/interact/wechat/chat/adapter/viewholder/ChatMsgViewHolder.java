package com.iqiyi.interact.wechat.chat.adapter.viewholder;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.ChatMsgEntity;

import chat.msglist.MessageListAdapter;

/**
 * 聊天消息视图
 */
@StabilityInferred(parameters = 0)
public final class ChatMsgViewHolder
    extends BaseChatViewHolder<ChatMsgEntity> {

    public ChatMsgViewHolder(View itemView,
                             MessageListAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * This holder keeps no state tied to its item, so both the bind and unbind hooks stay
     * empty.
     */
    @Override
    public final void bindItem() {

    }

    @Override
    public final void unbindItem() {

    }
}

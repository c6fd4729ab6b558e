/*
 * Per-conversation read state: chat id, highest stored id, last viewed id and deleted position.
 */
package com.iqiyi.hcim.entity;

public final class ConversationState {
    public long chatId;
    public long maxStoreId;
    public long viewedId;
    public long userDeleteId;
}

/*
 * Wraps a GroupChatFragment reference as a MentionEditText input listener and adds no behavior of
 * its own.
 */
package chat.ui;

import com.iqiyi.interact.wechat.view.MentionEditText;

/**
 * 持有 GroupChatFragment 的 MentionEditText.MentionInputListener 实现。
 */
public final class MentionListener implements MentionEditText.MentionInputListener {
    public final GroupChatFragment owner;
    public MentionListener(GroupChatFragment owner) { this.owner = owner; }
}

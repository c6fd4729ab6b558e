/*
 * Sends a pingback for the owner with "20", "publish_box" and "click_publish" each time the view
 * gains focus. Losing focus sends nothing.
 */
package chat.ui;

import android.view.View;

/**
 * 获得焦点时发送 publish_box / click_publish pingback。
 */
public final class PublishFocusListener implements View.OnFocusChangeListener {
    public final GroupChatFragment owner;
    public PublishFocusListener(GroupChatFragment owner) { this.owner = owner; }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GroupChatFragment.sendPingback(owner, "20", "publish_box", "click_publish");
        }
    }
}

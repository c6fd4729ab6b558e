/*
 * Runnable that jumps the chat list, without animation, to its last message with zero offset.
 */
package app.chat.ui2;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class ScrollToLatestTask implements Runnable {
    public final IMFeiGeChatActivity activity;

    public ScrollToLatestTask(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        IMFeiGeChatActivity activity = this.activity;
        // The last index is size minus one; for example, 3 messages scroll to position 2.
        int position = activity.chatAdapter.messages.size() - 1;
        activity.layoutManager.scrollToPositionWithOffset(position, 0);
    }
}

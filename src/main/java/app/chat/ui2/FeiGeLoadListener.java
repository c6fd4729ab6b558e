/*
 * Message list callback that forwards loaded pages to IMFeiGeChatActivity.onMessagesLoaded with
 * the fixed result code "0". Its completion does nothing, so messageListView is not stopped here.
 */
package app.chat.ui2;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import java.util.List;

import im.http.IMHttpHelper;

public final class FeiGeLoadListener implements IMHttpHelper.ListCallback {
    public final IMFeiGeChatActivity activity;

    public FeiGeLoadListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessagesLoaded(int pullType, List items) {
        IMFeiGeChatActivity.onMessagesLoaded(activity, items, pullType, "0");
    }

    @Override
    public final void onLoadFinished() {
        // NOOP
    }
}

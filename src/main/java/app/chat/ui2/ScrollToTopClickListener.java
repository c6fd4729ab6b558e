/*
 * Click handler that smooth-scrolls the chat list to position 0, hides the new-message tip and
 * resets newMessageCount.
 */
package app.chat.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final IMFeiGeChatActivity activity;

    public ScrollToTopClickListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IMFeiGeChatActivity activity = this.activity;
        // The pull layout's content view is cast to RecyclerView because smoothScrollToPosition
        // takes the RecyclerView itself. The state argument is passed as null.
        RecyclerView ptrAdapter = (RecyclerView) activity.messageListView.getContentView();
        activity.layoutManager.smoothScrollToPosition(ptrAdapter, null, 0);
        activity.newMsgTip.setVisibility(View.GONE);
        activity.newMessageCount = 0;
    }
}

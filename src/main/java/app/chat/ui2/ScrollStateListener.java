/*
 * Scroll listener that, for platform accounts only, clears the new-message tip when an upward
 * scroll reaches the top of the list.
 */
package app.chat.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final IMFeiGeChatActivity activity;

    public ScrollStateListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        IMFeiGeChatActivity activity = this.activity;
        if (!OfficialAccountUtils.isPlatformAccount(activity.sessionId)) {
            return;
        }

        // canScrollVertically(-1) being false means the list is at its top, and dy below zero
        // means this scroll moved upward. Both must hold, so a zero-dy callback at the top does
        // not reset newMessageCount.
        if (!recyclerView.canScrollVertically(-1) && dy < 0) {
            activity.newMsgTip.setVisibility(View.GONE);
            activity.newMessageCount = 0;
        }
    }
}

/*
 * Runnable that reinstalls the chat activity's titleBar as its action bar and then redraws every
 * chat row, skipping the redraw while chatAdapter is still null.
 */
package app.chat.ui2;

import android.annotation.SuppressLint;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class AdapterRefreshTask implements Runnable {
    public final IMFeiGeChatActivity activity;

    public AdapterRefreshTask(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void run() {
        IMFeiGeChatActivity activity = this.activity;
        activity.setActionBar(activity.titleBar);
        if (activity.chatAdapter != null) {
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}

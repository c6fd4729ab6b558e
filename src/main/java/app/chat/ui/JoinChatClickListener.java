/*
 * View click handler for the join-chat screen that reads the activity's static stable value and
 * changes nothing else.
 */
package app.chat.ui;

import android.view.View;

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity;

public final class JoinChatClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int stable = JoinChatActivity.stable;
    }
}

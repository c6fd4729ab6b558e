/*
 * Dialog button handler for the join-chat screen: it reads the activity's static stable value,
 * then closes the dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity;

public final class JoinChatDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int stable = JoinChatActivity.stable;

        // Applies to every button index, since which is never inspected.
        dialog.dismiss();
    }
}

/*
 * Dialog button handler for the create-chat screen: it reads the activity's static stable value,
 * then closes the clicked dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity;

public final class CreateChatDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int stable = CreateChatActivity.stable;

        // Closes the dialog whatever value which holds.
        dialog.dismiss();
    }
}

/*
 * Dialog button handler for the create-chat screen: it reads the activity's static stable value,
 * then closes the dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity;

public final class CreateChatCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int stable = CreateChatActivity.stable;

        // Dismisses for any button index passed in which, so the same handler fits any dialog
        // button.
        dialog.dismiss();
    }
}

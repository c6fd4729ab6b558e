/*
 * Confirm dialog callback that sends the captured video file from the chat activity as a type 3
 * file message, then scrolls to the last message.
 */
package app.chat.ui2;

import android.app.Activity;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import java.io.File;

import app.dialog.ConfirmDialog;

public final class VideoSendConfirmListener implements ConfirmDialog.ConfirmDialogCallback {
    public final IMFeiGeChatActivity activity;
    public final File file;

    public VideoSendConfirmListener(IMFeiGeChatActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onConfirm(int index, Activity activity) {
        // Only index 1, the second option, which VideoCaptureListener fills with the send-yes
        // text, sends the file. Index 0 or any other value does nothing.
        switch (index) {
            case 1:
                IMFeiGeChatActivity chatActivity = this.activity;
                chatActivity.presenter.sendFileMessage(chatActivity, chatActivity.sessionId, chatActivity.chatType, file, 3, "");
                chatActivity.layoutManager.scrollToPositionWithOffset(chatActivity.chatAdapter.messages.size() - 1, 0);
                break;
            default:
                break;
        }
    }
}

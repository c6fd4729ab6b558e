/*
 * Handles a video capture result. After any non-null event it refreshes the chat adapter. It then
 * sends the recorded file as a type 3 file message, or, when the capture was cancelled, asks first
 * through a ConfirmDialog whose VideoSendConfirmListener does the sending.
 */
package app.chat.ui2;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.qyim.R;

import java.io.File;
import java.util.Map;

import app.dialog.ConfirmDialog;
import livedata.TypedEvent;
import livedata.ValueObserver;
import toast.ToastUtils2;

public final class VideoCaptureListener implements ValueObserver {
    public final IMFeiGeChatActivity activity;

    public VideoCaptureListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(@Nullable Object result) {
        TypedEvent event = (TypedEvent) result;
        IMFeiGeChatActivity activity = this.activity;
        if (event == null) {
            return;
        }

        // The adapter is redrawn for every non-null event before the params map is checked, so
        // even events that send nothing refresh the list.
        activity.chatAdapter.notifyDataSetChanged();
        Map<String, Object> params = (Map<String, Object>) event.data;
        if (params == null) {
            return;
        }

        String videoPath = params.get("video_path") == null ? null : (String) params.get("video_path");
        // A missing is_cancel_capture counts as false. A missing or false is_capture_btn_clicked
        // ends handling without a toast.
        boolean isCancelCapture = params.get("is_cancel_capture") != null && (Boolean) params.get("is_cancel_capture");
        if (params.get("is_capture_btn_clicked") == null
                || !(Boolean) params.get("is_capture_btn_clicked")) {
            return;
        }
        // Reached only when the capture button flag is true. An empty or missing video_path then
        // shows the unsuccessful toast.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils2.makeToast(activity, activity.getString(R.string.im_msgs_take_photo_unsuccessful), Toast.LENGTH_SHORT);
            return;
        }

        File file = new File(videoPath);
        if (!isCancelCapture) {
            activity.presenter.sendFileMessage(activity, activity.sessionId, activity.chatType, file, 3, "");
            activity.layoutManager.scrollToPositionWithOffset(activity.chatAdapter.messages.size() - 1, 0);

        } else {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.message = activity.getString(R.string.im_releasesmallvideo_send_or_not);
            // options[1] is the send-yes text, which matches index 1 in VideoSendConfirmListener.
            dialog.options = new String[]{activity.getString(R.string.im_releasesmallvideo_send_cancel), activity.getString(R.string.im_releasesmallvideo_send_yes)};
            dialog.cancelable = false;
            dialog.callback = new VideoSendConfirmListener(activity, file);
            // The dialog is shown only while the activity is not finishing; otherwise the file is
            // neither sent nor offered.
            if (!activity.isFinishing()) {
                dialog.show(activity.getFragmentManager(), "ConfirmDialog");
            }
        }
    }
}

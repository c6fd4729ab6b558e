/*
 * Sends each photo path from a capture event as a file message of type 2, tagged with size and
 * rotation, then scrolls the chat to the last message.
 */
package app.chat.ui2;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.qyim.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media3.ImageUtils;
import app.ui.util.AppUtils;
import livedata.TypedEvent;
import livedata.ValueObserver;
import toast.ToastUtils2;

public final class PhotoTakenListener implements ValueObserver {
    public final IMFeiGeChatActivity activity;

    public PhotoTakenListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(@Nullable Object result) {
        List<String> paths = (ArrayList<String>) (((TypedEvent) result).data);
        // The loop runs over a shallow copy, so later changes to the event's list do not affect
        // it.
        paths = (List<String>) ((ArrayList<String>) paths).clone();
        IMFeiGeChatActivity activity = this.activity;
        long sessionId = activity.sessionId;
        int chatType = activity.chatType;
        if (AppUtils.isEmpty(paths)) {
            ToastUtils2.makeToast(activity, activity.getString(R.string.im_msgs_take_photo_unsuccessful), Toast.LENGTH_SHORT);
            return;
        }

        for (String path : paths) {
            File file = new File(path);
            int[] wh = ImageUtils.readImageSizeAndRotation(file);
            // Index 2 of the read result is compared as rotation degrees, and only 90 or 270 set
            // the flag to 1.
            boolean rotate = wh[2] == 90 || wh[2] == 270;
            int rotated = rotate ? 1 : 0;
            // For example, values {1920, 1080, 90} give "1920_1080_1", and {1920, 1080, 0} give
            // "1920_1080_0".
            String dim = wh[0] + "_" + wh[1] + "_" + rotated;
            activity.presenter.sendFileMessage(activity, sessionId, chatType, file, 2, dim);
        }
        // Scrolls once after all sends, to index size minus one of the adapter's messages.
        activity.layoutManager.scrollToPositionWithOffset(activity.chatAdapter.messages.size() - 1, 0);
    }
}

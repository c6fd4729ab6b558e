/*
 * Styles a follow button from the bound video's hasFollowed flag, switching its text, text colour
 * and background between the follow and followed resources.
 */
package video.cover;

import android.widget.TextView;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;

public final class FollowButtonBinder {

    public final TextView button;
    /**
     * Set by the owner before updateFollowState is called; while it is null the button is left as
     * it is. FollowStateListener also rewrites its hasFollowed.
     */
    public ShortVideo videoItem;

    public FollowButtonBinder(TextView textView) {
        this.button = textView;
    }

    public final void updateFollowState() {
        VideoItem videoItem = this.videoItem;
        if (videoItem != null) {
            TextView textView = this.button;
            if (!videoItem.hasFollowed) {
                textView.setText(R.string.nd_video_follow);
                textView.setTextColor(-16777216);
                textView.setBackgroundResource(R.drawable.nd_video_user_follow_btn_bg);
            } else {
                textView.setText(R.string.nd_video_followed);
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.drawable.nd_video_user_followed_btn_bg);
            }
        }
    }
}

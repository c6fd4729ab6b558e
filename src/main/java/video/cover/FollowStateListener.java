/*
 * Kotlin callback for follow-change events: when an event's target user id matches the stringified
 * uploader of the video bound in a FollowButtonBinder, it copies the new follow state into that
 * video and restyles the button.
 */
package video.cover;

import android.text.TextUtils;

import com.iqiyi.nadouai.base.helper.FollowChangeEvent;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;

import kotlin.jvm.functions.Function1;

public final class FollowStateListener implements Function1 {

    public final FollowButtonBinder binder;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a FollowChangeEvent or null; any other type throws
        // ClassCastException here.
        FollowChangeEvent followChangeEvent = (FollowChangeEvent) obj;
        if (followChangeEvent != null) {
            FollowButtonBinder followButtonBinder = this.binder;
            VideoItem item = followButtonBinder.videoItem;
            if (item != null && TextUtils.equals(followChangeEvent.getTargetUserId(), String.valueOf(item.uploader))) {
                followButtonBinder.videoItem.hasFollowed = followChangeEvent.isFollowed();
                followButtonBinder.updateFollowState();
            }
        }
        return null;
    }

    public FollowStateListener(FollowButtonBinder followButtonBinder) {
        this.binder = followButtonBinder;
    }
}

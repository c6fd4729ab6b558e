/*
 * Observer that closes the video comment cover activity when an event of type
 * "key_movie_comment_target_picture_path" arrives, which PhotoCropSaver publishes after saving a
 * cropped image. Null values and other event types are ignored.
 */
package app.videocomment.image;

import androidx.annotation.Nullable;

import com.iqiyi.channels.videoComment.activity.SetVideoCommentCoverActivity;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class CoverFinishListener implements ValueObserver {
    public final SetVideoCommentCoverActivity activity;

    public CoverFinishListener(SetVideoCommentCoverActivity setVideoCommentCoverActivity) {
        this.activity = setVideoCommentCoverActivity;
    }

    @Override
    public final void onChanged(@Nullable Object obj) {
        TypedEvent typedEvent = (TypedEvent) obj;
        if (typedEvent != null && typedEvent.type.equals("key_movie_comment_target_picture_path")) {
            this.activity.finish();
        }
    }
}

/*
 * Handles a tap on one of the activity's listed photos by sending a statistic and then starting
 * the crop step with that photo's path, the activity's picture key prefix and its aspect ratio.
 */
package app.videocomment.image;

import com.iqiyi.channels.videoComment.activity.SetVideoCommentCoverActivity;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import debug.DebugLog;
import app.statistics4.StatisticsPoster;
import app.videocomment.VideoCommentHelper;

import java.util.ArrayList;

public final class CoverPictureClicker {
    public final SetVideoCommentCoverActivity activity;

    public CoverPictureClicker(SetVideoCommentCoverActivity setVideoCommentCoverActivity) {
        this.activity = setVideoCommentCoverActivity;
    }

    /**
     * position must be a valid index into items; when the list is empty nothing happens and no
     * statistic is sent.
     */
    public final void onPictureClick(int position) {
        DebugLog.debugFormat("SetVideoCommentCoverActivity", "onPictureClick time", System.currentTimeMillis());

        SetVideoCommentCoverActivity setVideoCommentCoverActivity = this.activity;
        ArrayList<PhotoInfo> photoInfos = setVideoCommentCoverActivity.items;
        if (photoInfos.size() > 0) {
            // The statistic is sent before the crop starts, so it is recorded even if starting the
            // crop throws.
            StatisticsPoster bContext = new StatisticsPoster();
            bContext.htParam = "20";
            bContext.rpage = "tg_selectpic";
            bContext.rseat = "tg_pic_own";
            bContext.sendEvent();

            VideoCommentHelper.startPhotoCrop(setVideoCommentCoverActivity, photoInfos.get(position).path, setVideoCommentCoverActivity.pictureKeyPrefix, setVideoCommentCoverActivity.aspectRatio);
        }
    }
}

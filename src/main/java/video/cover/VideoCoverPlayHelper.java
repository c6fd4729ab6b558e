/*
 * Cover helper that binds a list item to the cover and places the full-screen button. bindItem
 * stores the item's video, lays out and loads the cover, then chooses between cover and live video
 * by comparing the item with the session's playing id and the presenter state.
 * adjustFullButtonPosition reads the cover's layout params, so its result is current only after
 * updateCoverLayout has run.
 */
package video.cover;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.ItemData;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import com.iqiyi.videoview.util.ViewUtils2;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import player.control.PlayerState;
import player.stats.TallaRa;
import player.stats.PlayerCounter;
import player.stats.PlayerSession;

import org.teldetix.video.utils.ScreenUtils;

/**
 * 视频封面 和 播放 的公用部分
 */
public final class VideoCoverPlayHelper extends VideoCoverHelper {

    /**
     * 绑定 item
     */
    public final void bindItem(Item item) {
        if (item == null) {
            return;
        }
        // This must be assigned before updateCoverLayout, which reads it.
        this.shortVideo = item.itemData.shortVideo;
        updateCoverLayout();
        ItemData itemData = item.itemData;
        VideoItem tvinfo;
        if (itemData != null && (tvinfo = itemData.shortVideo) != null) {
            coverImage.setImageURI(tvinfo.thumbnail);
        }
        String tvId = String.valueOf(shortVideo.tvId);
        /**
         * 点击的 tvId 和 当前正在播放的tvId 不相同
         */
        if (!tvId.equals(StringUtils.toStr(PlayerSession.getOrCreate(playerContext.layerType).startTime))) {
            showCover();
        } else {
            if (!getPresenter().isPlaying() && !getPresenter().isPaused()) {
                showCover();
            } else {
                hideCover();
            }
        }
        if (fullScreenButton != null) {
            // A fresh listener is attached on each bind; it reads the helper's fields only when
            // clicked.
            fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        }
    }

    public final void adjustFullButtonPosition() {
        if (this.playerContext == null) {
            return;
        }
        int layerId = this.playerContext.layerType;
        if (fullScreenButton == null || coverImage == null || shortVideo == null) {
            return;
        }

        if (!(fullScreenButton.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams flp = (ConstraintLayout.LayoutParams) fullScreenButton.getLayoutParams();

        ViewGroup.MarginLayoutParams cm = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();

        if (cm != null) {
            // The button is placed only when the counter's count and the cover height are positive
            // and the play state is 4; in any other case it is hidden.
            if (PlayerCounter.getOrCreate(layerId).count > 0 && cm.height > 0
                    && TallaRa.getOrCreate(layerId).playState == 4) {
                if (shortVideo.playMode == 1) {
                    int mActionbarHeight = PlayerCounter.getOrCreate(layerId).count;
                    int mOverlayHeight = PlayerCounter.getOrCreate(layerId).flags;
                    // Example: count 300, flags 1200, cover height 900, cover top 135 and 12dp as
                    // 36 px give 300 + 1200 - 900 - 135 + 36 = 501 px.
                    int bottomDistance = mActionbarHeight + mOverlayHeight - cm.height - cm.topMargin + (int) ScreenUtils.dipToPx(12);
                    if (flp.topMargin != bottomDistance) {
                        flp.topMargin = bottomDistance;
                        fullScreenButton.setLayoutParams(flp);
                        DebugLog.debugFormat("VideoCoverBaseHelper",
                                "dynamicAdjustFullBtnTm enough space topMargin=", bottomDistance, " mItem=", shortVideo, " tvId=", shortVideo.tvId);
                    }
                    // 全屏按钮处于 alpha 样式时，恢复为正常样式
                    boolean newOpacity = "alpha".equals(fullScreenButton.getTag(R.id.nd_video_full_btn_alpha));
                    // Clearing the tag after restyling means later calls skip this branch until
                    // the tag is set to alpha again.
                    if (newOpacity) {
                        int backgroundColor = Color.parseColor("#29000000");
                        int borderColor = Color.parseColor("#29ffffff");
                        ViewUtils2.setRoundCorners(fullScreenButton, 15, 15, 15, 15,
                                backgroundColor, 1, borderColor);
                        fullScreenButton.setTag(R.id.nd_video_full_btn_alpha, null);
                        DebugLog.debug("VideoCoverBaseHelper", "dynamicAdjustFullBtnTm dynamicallyAdjustBtnOpacity restore not alpha");
                    }
                } else {
                    // Play modes other than 1 get no full-screen button.
                    if (fullScreenButton.getVisibility() == View.VISIBLE) {
                        fullScreenButton.setVisibility(View.GONE);
                    }
                }
            } else {
                fullScreenButton.setVisibility(View.GONE);
            }
        }
    }

    public VideoCoverPlayHelper(PlayerState playerContext, View view, FragmentActivity activity) {
        super(playerContext, view, activity);
    }
}

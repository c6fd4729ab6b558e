/*
 * Manages the cover shown over a short video: a cover image, a mask layer, a hint text, a pause
 * icon and a full-screen button, each looked up by id inside one cover view. A subclass sets
 * shortVideo, then updateCoverLayout sizes and positions the cover for portrait or landscape. For
 * the video the player session is currently on, it also stores the cover's top offset in that
 * session. The show and hide methods only flip visibility, and the presenter is fetched lazily
 * from the player model and cached.
 */
package video.cover;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.drawable.ScalingUtils;
import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;
import com.iqiyi.nadouai.widget.CompatTextView;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.ViewUtils2;
import com.velreren.baselib.utils.StringUtils;

import app.diagnostics.FoldDeviceChecker;
import app.display.ScreenUtils2;
import app.graphics.ColorUtils2;
import app.util5.MlKitSupport;
import debug.DebugLog;
import player.control.PlayerState;
import player.control.VideoViewPresenter;
import player.stats.PlayerCounter;
import player.stats.PlayerSession;

import org.teldetix.video.utils.ScreenUtils;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;

/**
 * 视频封面基类helper
 */

public class VideoCoverHelper implements View.OnClickListener {
    /**
     * Bound video; updateCoverLayout dereferences it in portrait, and showCover does nothing while
     * it is null.
     */
    public ShortVideo shortVideo;

    public final PlayerState playerContext;
    public final View coverView;
    public final FragmentActivity activity;
    public final QiyiDraweeView coverImage;
    public final View maskLayout;
    public final TextView hitText;
    /**
     * coverWidth and coverTopMargin hold the last portrait layout result; the landscape branch
     * leaves both unchanged.
     */
    public int coverWidth = 0;
    public int coverTopMargin = 0;
    public final CompatTextView fullScreenButton;
    /**
     * Filled on the first successful getPresenter call; read it through that method rather than
     * directly.
     */
    public VideoViewPresenter presenter;
    public final ImageView pauseIcon;

    public VideoCoverHelper(PlayerState playerContext, View coverView, FragmentActivity activity) {
        // 创建后未被使用
        new Runnable() {
            @Override
            public final void run() {
                CompatTextView fullScreenButton = VideoCoverHelper.this.fullScreenButton;
                if (fullScreenButton != null) {
                    ColorStateList color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#ccFFFFFF"));
                    GradientDrawable bgDrawable = fullScreenButton.background;
                    if (bgDrawable != null) {
                        bgDrawable.setStroke(1, color);
                    }

                    fullScreenButton.setAlpha(0.2f);
                }
            }
        };
        this.playerContext = playerContext;
        this.coverView = coverView;
        this.activity = activity;
        // findViewById returns null when the layout lacks an id, which is why most methods test
        // these fields; coverImage is used without such a test.
        coverImage = coverView.findViewById(R.id.nd_qiyivideo_cover);
        maskLayout = coverView.findViewById(R.id.nd_qiyivideo_mask_layout);
        hitText = coverView.findViewById(R.id.nd_qiyivideo_cover_hit_tv);
        fullScreenButton = coverView.findViewById(R.id.nd_video_full_screen_btn);
        pauseIcon = coverView.findViewById(R.id.nd_video_center_screen_pause);
        ScreenUtils2.prepare(activity);
    }

    public final VideoViewPresenter getPresenter() {
        // A null service result is not cached, so the lookup is retried on the next call.
        if (presenter == null) {
            presenter = (VideoViewPresenter) playerContext.playerModel.getService("video_view_presenter");
        }
        return presenter;
    }

    /**
     * 显示遮罩
     */
    public final void showCover() {
        if (maskLayout != null && shortVideo != null) {
            maskLayout.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏遮罩
     */
    public final void hideCover() {
        if (maskLayout != null) {
            // Skips the work and the log when the mask is already gone and the cover is not
            // visible, so repeated calls cost nothing.
            if (maskLayout.getVisibility() != View.GONE || coverImage.getVisibility() == View.VISIBLE) {
                DebugLog.debug("VideoCoverBaseHelper", "hideCover");
                maskLayout.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the cover's place in the layout while it is
                // hidden.
                coverImage.setVisibility(View.INVISIBLE);
                if (hitText != null) {
                    hitText.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showVideoPauseIcon() {
        DebugLog.debug("VideoCoverBaseHelper", "showVideoPauseIcon");
        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void hideVideoPauseIcon() {
        DebugLog.debug("VideoCoverBaseHelper", "hideVideoPauseIcon");
        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateFullScreenButton(boolean show) {
        // Without a presenter the button is left in whatever state it already has.
        if (fullScreenButton == null || getPresenter() == null) {
            return;
        }

        if (show) {
            // Even when asked to show, the button stays hidden in landscape; it appears only in
            // portrait.
            if (PlayTools.isLandscape(activity)) {
                fullScreenButton.setVisibility(View.INVISIBLE);
            } else {
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        } else {
            fullScreenButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按横竖屏调整封面尺寸与边距
     */
    public final void updateCoverLayout() {
        // Portrait fits the cover into the half-screen player area; landscape stretches it to the
        // full screen height.
        boolean isPortrait = !PlayTools.isLandscape(activity);
        QiyiDraweeView cover = coverImage;
        if (isPortrait) {
            int layerType = this.playerContext.layerType;
            // The video's half-screen width and height come from shortVideo, so a video must be
            // bound before this runs.
            Pair<Integer, Integer> videoSize = shortVideo.getHalfScreenVideoSize(activity, PlayerCounter.getOrCreate(layerType).getDefaultId());
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            boolean needRelayout = false;
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
            int videoWidth = videoSize.first;
            int videoHeight = videoSize.second;
            this.coverWidth = videoWidth;
            int containerHeight = PlayerCounter.getOrCreate(layerType).resolveId(playerContext);
            this.coverTopMargin = 0;
            // With a zero offset this rounds back to containerHeight itself; for example, 1000 *
            // 0.638 / 0.638 + 0.5 truncates to 1000.
            int containerHeight1 = (int) (((float) containerHeight * 0.638f - 0) / 0.638f + 0.5f);

            // The video fits, so the free space is split about 36% above and 64% below, but the
            // top margin must reach placeholderHeight: 45dp, plus the status bar height when
            // MlKitSupport reports support.
            if (videoHeight <= containerHeight1) {
                int placeholderHeight = (int) ScreenUtils.dipToPx(45.0f);
                if (MlKitSupport.isSdkSupported()) {
                    placeholderHeight += ViewUtils2.getStatusBarHeight(activity);
                }
                int blankPartheight = containerHeight - videoHeight;
                int topMargin = (int) ((float) blankPartheight * 0.362f + 0.5);
                int bottomMargin = blankPartheight - topMargin;
                // Example with placeholderHeight 135: blank 300 gives top 109 and bottom 191, so
                // top is raised to 135. Blank 100 gives top 36 and bottom 64; the missing 99 does
                // not fit below, so top becomes 100 and the cover sits on the bottom edge.
                if (topMargin < placeholderHeight) {
                    if (placeholderHeight - topMargin <= bottomMargin) {
                        topMargin = placeholderHeight;
                    } else {
                        topMargin += bottomMargin;
                    }
                }
                coverTopMargin = topMargin;
                if (clp.height != videoHeight) {
                    clp.height = videoHeight;
                    needRelayout = true;
                }
                cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else if (containerHeight >= videoHeight && videoHeight > containerHeight1) {
                this.coverTopMargin = containerHeight - videoHeight;
                if (clp.height != videoHeight) {
                    clp.height = videoHeight;
                    needRelayout = true;
                }
                cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else if (containerHeight <= videoHeight || videoHeight <= containerHeight) {
                this.coverTopMargin = 0;
                if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext()) && app.util5.ScreenUtils2.isNotCompact()) {
                    if (clp.height != containerHeight) {
                        clp.height = containerHeight;
                        needRelayout = true;
                    }
                    cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                } else {
                    if (clp.height != containerHeight) {
                        clp.height = containerHeight;
                        needRelayout = true;
                    }
                    cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
            } else {
                this.coverTopMargin = 0;
                if (clp.height != videoHeight) {
                    clp.height = videoHeight;
                    needRelayout = true;
                }
                cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            // Each field is compared before it is written, so needRelayout is true only when
            // something actually changed, and setLayoutParams is skipped otherwise.
            if (clp.width != this.coverWidth) {
                clp.width = this.coverWidth;
                needRelayout = true;
            }
            if (clp.leftMargin != 0) {
                clp.leftMargin = 0;
                needRelayout = true;
            }
            if (clp.rightMargin != 0) {
                clp.rightMargin = 0;
                needRelayout = true;
            }
            if (clp.topMargin != this.coverTopMargin) {
                clp.topMargin = this.coverTopMargin;
                needRelayout = true;
            }
            if (clp.bottomMargin != 0) {
                clp.bottomMargin = 0;
                needRelayout = true;
            }

            // A negative margin is stored as 0 in the session.
            int topMargin = Math.max(this.coverTopMargin, 0);
            String playingTvId = StringUtils.toStr(PlayerSession.getOrCreate(layerType).startTime);
            // Only the video whose tvId equals the session's startTime string publishes its top
            // offset into the session's width field.
            if (TextUtils.equals(shortVideo != null ? String.valueOf(shortVideo.tvId) : "", playingTvId)) {
                PlayerSession.getOrCreate(layerType).width = topMargin;
            }

            if (needRelayout) {
                cover.setLayoutParams(clp);
                if (DebugLog.enabled) {
                    DebugLog.debugFormat("VideoCoverBaseHelper", "coverParams width=", clp.width, " height=", clp.height, " leftMargin=",
                            clp.leftMargin, " topMargin=", clp.topMargin, " rightMargin=", clp.rightMargin, " bottomMargin=", clp.bottomMargin,
                            " tvId=", shortVideo.tvId);
                }
            }
            cover.setTag(R.id.nd_video_play_viewport_mode, 4);
        } else {
            // Landscape always rewrites the params, without the change checks used above: full
            // parent width (-1 is MATCH_PARENT), screen height and no margins.
            cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
            clp.width = -1;
            clp.height = ScreenUtils2.getScreenHeight(activity);
            clp.topMargin = 0;
            clp.bottomMargin = 0;
            clp.leftMargin = 0;
            clp.rightMargin = 0;
            cover.setLayoutParams(clp);
            cover.setTag(R.id.nd_video_play_viewport_mode, 2);
        }
    }

    @Override
    public final void onClick(View v) {

    }
}

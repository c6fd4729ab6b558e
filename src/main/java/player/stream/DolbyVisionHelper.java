/*
 * Decides whether the Dolby overlay may appear for the current player state, and creates its
 * manager lazily. canShowDolby checks, in order, the viewport mode, the bubble status, multiview,
 * split screen, ScreamNight and bullet-time modes, and returns false at the first match.
 * initDolbyLayer builds the DolbyImageManager from two views found in the activity and keeps it in
 * dolbyLayer for reuse.
 */
package player.stream;

import android.app.Activity;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IVideoPlayerContract;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewStatus;
import com.iqiyi.videoview.player.status.RepoType;
import com.iqiyi.videoview.util.PlayTools;

import player.controller.PlayerErrorRepository;
import controller.PlayerErrorRepositoryImpl;
import app.dolby.DolbyStatusRepo;
import lorrorio.DolbyImageManager;
import app.player3.VideoPlayerModel;

public final class DolbyVisionHelper {

    public final Activity activity;
    public final VideoPlayerModel playerContext;
    public final IVideoPlayerContract.Presenter presenter;
    public final PlayerErrorRepository dolbyController;
    public final VideoViewStatus viewStatus;
    /**
     * Stays null until initDolbyLayer; later calls reuse the same instance.
     */
    public DolbyImageManager dolbyLayer;

    public DolbyVisionHelper(final Activity activity,
                             final VideoPlayerModel playerContext,
                             final VideoPlayerPresenter presenter,
                             final PlayerErrorRepositoryImpl dolbyController,
                             final VideoViewStatus viewStatus) {
        this.activity = activity;
        this.playerContext = playerContext;
        this.presenter = presenter;
        this.dolbyController = dolbyController;
        this.viewStatus = viewStatus;
    }

    /**
     * 是否可以显示杜比浮层
     */
    public final boolean canShowDolby() {
        // The viewport checks read the model's videoViewStatus, while the multiview check below
        // reads the viewStatus passed to the constructor.
        if (PlayTools.isVerticalFull(playerContext.videoViewStatus.getPlayViewportMode())) {
            //竖屏全屏下，不显示杜比浮层
            return false;
        }
        if (PlayTools.isCommonFull(playerContext.videoViewStatus.getPlayViewportMode())) {
            //普通全屏下，仅你可见气泡状态为3时，不显示杜比浮层
            VideoViewStatus effectVideoViewStatus = playerContext.videoViewStatus;
            if (effectVideoViewStatus != null && effectVideoViewStatus.getOnlyYouTransferBubbleShowStatus() == 3) {
                return false;
            }
        }
        /* 多视角模式下 不显示杜比浮层 */
        if (viewStatus == null || viewStatus.isMultiview2Mode()) {
            // A null viewStatus is treated like multiview and hides the overlay.
            return false;
        }
        /* 分屏模式下 不显示杜比浮层 */
        if (presenter == null || presenter.isInSplitScreenMode()) {
            // A null presenter also hides the overlay, which ensures presenter is non-null for the
            // two checks below.
            return false;
        }
        /* ScreamNight模式下 不显示杜比浮层 */
        if (presenter.isInScreamNightMode()) {
            return false;
        }
        /* 子弹时间模式下 不显示杜比浮层 */
        if (presenter.isInBulletTimeMode()) {
            return false;
        }
        // Reached only when none of the modes above blocks the overlay.
        return true;
    }

    public final void initDolbyLayer() {
        // Creates the manager on the first call only; later calls do nothing.
        if (dolbyLayer == null) {
            DolbyStatusRepo dolbyStatusInfo = (DolbyStatusRepo) playerContext.repoHolder
                    .get(RepoType.DOLBY);
            Object companion = DolbyImageManager.Companion;
            // Both views are looked up in the activity, and findViewById returns null when an id
            // is not in the current layout.
            dolbyLayer = new DolbyImageManager(
                    activity.findViewById(R.id.mask_layer_container_overlying),
                    activity.findViewById(R.id.video_view_player_dolby_vision_layout),
                    playerContext);
        }
    }
}

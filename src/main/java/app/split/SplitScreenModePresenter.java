/*
 * Keeps split-mode state for the player and, once the close animation finishes, puts the player
 * back as it was before split mode. It builds the SplitScreenLayoutController with itself as
 * presenter, so the two reference each other. The animation task calls
 * onSplitScreenModeCloseAnimationEnd. That method clears isInSplitMode and tells the UI listener.
 * It then restores play size, danmaku, speed, gravity sensing, gestures and watermark margins,
 * sends a pending tip id and finally replays one held-back player event.
 */
package app.split;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract;

import app.extra.GravityOrientationDetector;
import app.landscape.LandscapeViewPresenterImpl;
import app.player3.SplitScreenController;
import app.player3.TrafficTipInterceptor;
import app.player3.SplitScreenListener;
import app.player3.VideoPlayerModel;
import debug.DebugLog;

public final class SplitScreenModePresenter implements SplitModeResult, SplitScreenAnimationCallback {

    public final SplitScreenController params;
    public final SplitScreenLayoutController layoutController;

    public VideoPlayerModel pendingNextVideo;//挂起的下一个视频
    public VideoPlayerModel pendingCompletion;//挂起的播放器播放完成事件

    public volatile boolean isInSplitMode = false;
    public boolean isAnimating = false;
    /** Set while the player's viewport change (mode 1) has hidden the split layout, so mode 2 shows it again. */
    public boolean hiddenByViewport;

    public SplitScreenModePresenter(Activity activity, @NonNull SplitScreenController params, @NonNull View rootView) {
        DebugLog.debug("SPLIT_SCREEN_LOG_TAG", " SplitScreenModePresenter init ");
        this.params = params;
        layoutController = new SplitScreenLayoutController(activity, rootView, this);
    }

    public final void closeSplitMode(SplitScreenAnimationCallback listener) {
        DebugLog.debugFormat("SPLIT_SCREEN_LOG_TAG", " closeSplitMode mIsInSplitMode = ", isInSplitMode, " listener = ", listener);
    }

    @Override
    public final void onSplitScreenModeCloseAnimationEnd() {
        // Cleared first so that any code reacting to the callbacks below already sees split mode
        // as off.
        isInSplitMode = false;
        DebugLog.debug("SPLIT_SCREEN_LOG_TAG", " onSplitScreenModeCloseAnimationEnd ");

        SplitScreenController controller = params;
        TrafficTipInterceptor interceptor = controller.interceptor;
        SplitScreenListener splitScreenListener = controller.listener;
        DebugLog.debugFormat("SplitScreenModeCallback", " onSplitModeOpenOrClose open = ", false);
        VideoPlayerPresenter player = controller.player;
        DefaultUIEventListener uiEventListener = player.uiEventListener;
        if (uiEventListener != null) {
            uiEventListener.onSplitModeOpenOrClose(false);
        }
        VideoPlayerModel playerModel = player.playerModel;
        if (playerModel != null) {
            playerModel.splitScreenListeners.remove(splitScreenListener);
        }
        // restore the play size used before split mode
        if (controller.playSizeBeforeSplit == 3) {
            player.changePlaySize(3);
            controller.playSizeBeforeSplit = 0;
        }
        // re-enable danmaku if it was on before split mode
        if (controller.danmakuEnabledBeforeSplit) {
            BaseDanmakuPresenter danmakuPresenter = player.danmakuPresenter;
            if (danmakuPresenter != null) {
                danmakuPresenter.autoEnableDanmaku(true);
            }
            LandscapeViewPresenterImpl landscapePresenter = player.landscapePresenter;
            if (landscapePresenter != null) {
                ILandscapeComponentContract.ILandscapeBottomPresenter bottomPresenter = landscapePresenter.bottomPresenter;
                if (bottomPresenter != null) {
                    bottomPresenter.updateDanmakuUI(true);
                }
            }
        }
        //恢复倍速
        int tmp = controller.splitScreenMode;
        // A stored value of 100 skips the speed call; any other value is applied again with both
        // boolean options false.
        if (tmp != 100) {
            player.changeVideoSpeed(tmp, false, false);
        }
        GravityOrientationDetector gravityDetector = player.gravityDetector;
        if (gravityDetector != null) {
            // The gravity detector is unlocked before gravity sensing is turned back on below.
            gravityDetector.locked = false;
        }
        player.removePiecemeaInterceptor(interceptor);
        //恢复重力感应
        player.enableOrDisableGravityDetector(true);
        //恢复手势
        player.setGestureEnable(true);
        //退出分屏，还原全屏状态有未执行的taId
        if (!TextUtils.isEmpty(controller.pendingTip)) {
            if (playerModel != null) {
                String taId = controller.pendingTip;
                playerModel.sendTaId(taId);
                playerModel.onlyYouState.taId = taId;
                player.updateOnlyYouLayout();
                player.updateOnlyYouProgress();
            }
            controller.pendingTip = "";
        }

        VideoPlayerModel videoPlayerModel = params.player.playerModel;
        if (videoPlayerModel != null) {
            QYVideoView qyVideoView = videoPlayerModel.qyVideoView;
            if (qyVideoView != null) {
                // All four watermark margins go back to zero.
                qyVideoView.setCustomWaterMarkMargin(0, 0, 0, 0);
            }
        }
        VideoPlayerModel playerController;

        // At most one held event is replayed: a pending completion wins, and a next-video request
        // that is also set stays held. Each one is cleared after use.
        if (pendingCompletion != null) {
            playerController = pendingCompletion;
            playerController.onCompletion();
            pendingCompletion = null;
        } else if (pendingNextVideo != null) {
            controller = params;
            playerController = pendingNextVideo;
            playerController.onNextVideoPrepareStart();
            // After the next-video prepare hook runs, playback is restarted through the presenter.
            controller.player.replay(null, 0, true);
            pendingNextVideo = null;
        }
    }

}

/*
 * Holds split-screen state for one VideoPlayerPresenter, plus a listener that hands
 * play-completion and next-video events to the presenter's SplitScreenModePresenter. Both
 * callbacks run the same three steps in order: store the model as pending, stop the current
 * playback without the flag, then hide the split-screen layout. If the presenter has no
 * playStateTracker, the events are dropped.
 */
package app.player3;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.split.SplitScreenModePresenter;

import com.iqiyi.videoview.player.VideoPlayerPresenter;

import debug.DebugLog;

public final class SplitScreenController {
    public boolean isSplitScreen;
    public int splitScreenMode;
    public int state = 0;
    public String pendingTip;
    /**
     * TrafficTipInterceptor returns false only for the item titled BOTTOM_BOX_TAG_TRAFFIC.
     */
    public final TrafficTipInterceptor interceptor = new TrafficTipInterceptor();
    public final SplitScreenListener listener = new SplitScreenListener() {
        @Override
        public final void onSplitScreenCompletion(VideoPlayerModel videoPlayerModel) {
            // Read at event time, so a tracker set after construction is still used.
            SplitScreenModePresenter splitScreenModePresenter = player.playStateTracker;
            if (splitScreenModePresenter != null) {
                DebugLog.debug("SPLIT_SCREEN_LOG_TAG", " onSplitScreenModeCompletion ");
                // Only one pending completion is kept; a later completion event overwrites this
                // model.
                splitScreenModePresenter.pendingCompletion = videoPlayerModel;
                splitScreenModePresenter.params.player.stopPlayback(false);
                splitScreenModePresenter.layoutController.setVisible(false);
            }
        }

        @Override
        public final void onSplitScreenPrepareStart(VideoPlayerModel videoPlayerModel) {
            SplitScreenModePresenter splitScreenModePresenter = player.playStateTracker;
            if (splitScreenModePresenter != null) {
                DebugLog.debug("SPLIT_SCREEN_LOG_TAG", " onSplitScreenModeNextVideoPrepareStart ");
                // Kept in a separate field from pendingCompletion, so a completion and a
                // next-video event can both be pending at once.
                splitScreenModePresenter.pendingNextVideo = videoPlayerModel;
                splitScreenModePresenter.params.player.stopPlayback(false);
                splitScreenModePresenter.layoutController.setVisible(false);
            }
        }
    };
    public final VideoPlayerPresenter player;

    public SplitScreenController(@NonNull VideoPlayerPresenter videoPlayerPresenter, @NonNull Activity activity) {
        this.player = videoPlayerPresenter;
    }
}

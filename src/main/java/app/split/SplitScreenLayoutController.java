/*
 * Holds the split-screen layout state shared with SplitScreenAnimationTask and
 * SplitScreenMarginTask: the activity, the container view, the saved player margins and the
 * isAnimating flag. Taps arrive through the gesture callbacks. A double tap shows the controls,
 * toggles play or pause, sends a click pingback and restarts a 5-second timer on a main-looper
 * handler, which then asks to hide the controls. A close request reaches the presenter only while
 * no animation runs, and restoreLayout zeros the container's margins after split mode ends.
 */
package app.split;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.cutout.ViewUtils2;
import app.multiview.GestureDispatcher;
import app.player3.SplitScreenController;
import app.player3.VideoPlayerModel;
import player.pingback.PlayerPingbackController;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

public final class SplitScreenLayoutController implements View.OnClickListener, GestureDispatcher.GestureCallback {

    public final Activity activity;
    public final ControlsHideHandler uiHandler;
    public final SplitScreenModePresenter splitScreenPresenter;
    public final boolean isLandscapeLocked = false;

    public boolean controlsVisible;

    public View containerView;

    /**
     * Player-view margins, saved when the opening animation starts and restored, then zeroed, when
     * the closing animation ends.
     */
    public int savedLeftMargin;
    public int savedTopMargin;
    public int savedRightMargin;
    public int savedBottomMargin;

    /**
     * Volatile so every thread reads the latest write; the animation task and
     * AnimationFlagResetListener set it false, and it is checked before split mode is closed.
     */
    public volatile boolean isAnimating = false;

    public SplitScreenLayoutController(Activity activity, @NonNull View containerView,
                                       @NonNull SplitScreenModePresenter splitScreenPresenter) {

        this.activity = activity;
        this.containerView = containerView;
        this.splitScreenPresenter = splitScreenPresenter;

        // Bound to the main looper, so the delayed hide runs on the UI thread whichever thread
        // schedules it.
        uiHandler = new ControlsHideHandler(Looper.getMainLooper());

        new GestureDetector(activity, new GestureDispatcher(this));
    }

    @Override
    public void onDown(MotionEvent e) {

    }

    @Override
    public final void onSingleTapAction() {
        // Each single tap flips the controls between shown and hidden.
        showControls(!controlsVisible);
    }

    @Override
    public final void onDoubleTapAction() {
        showControls(true);
        reportPlaybackPingback();
    }

    public final void showControls(boolean show) {
    }

    /**
     * Hides or shows the whole split-screen layout, e.g. when the main player completes or moves
     * on to the next video while split mode is on.
     */
    public final void setVisible(boolean visible) {
        if (containerView != null) {
            containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //Restore origin layout after close this layout
    public final void restoreLayout(boolean isActivityRestart) {
        // An activity restart leaves the current layout as it is.
        if (isActivityRestart) {
            return;
        }

        if (containerView != null) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();

            if (activity != null) {
                // 1024: keep the layout-fullscreen flag on cutout displays
                int flags = ViewUtils2.hasCutout(activity.getWindow().getDecorView()) ? 1024 : 0;
                // setSystemUiVisibility replaces the whole flag set, so every other system UI flag
                // is cleared here.
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }

            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            containerView.requestLayout();
        }

    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            // A close request is dropped while an animation is running, so a close cannot start in
            // the middle of a transition.
            if (!isAnimating) {
                splitScreenPresenter.closeSplitMode(null);
            }
        } else {
            if (view == null) {
                reportPlaybackPingback();
            } else if (view == null && !isAnimating) {
                splitScreenPresenter.closeSplitMode(null);
            }
        }
    }

    public final void reportPlaybackPingback() {
        // Removing the pending hide first means repeated taps restart the 5000 ms countdown
        // instead of stacking messages.
        uiHandler.removeMessages(ControlsHideHandler.HIDE_CONTROLLER);
        uiHandler.sendEmptyMessageDelayed(ControlsHideHandler.HIDE_CONTROLLER,
                ControlsHideHandler.HIDE_CONTROLLER_DELAY);

        SplitScreenController controller = splitScreenPresenter.params;
        // Playback state is read before the toggle, so the pingback below names the button the
        // user pressed: playing maps to the pause button, paused to the play button.
        boolean isPlaying = controller.player.isPlaying();
        VideoPlayerModel videoPlayerModel = controller.player.playerModel;
        if (videoPlayerModel != null) {
            if (isPlaying) {
                // The presenter's params.player must be set; only its player model may be null.
                videoPlayerModel.pause(RequestParamUtils.createUserRequest());
            } else {
                videoPlayerModel.start(RequestParamUtils.createUserRequest());
            }
        }


        VideoPlayerModel playerController = controller.player.playerModel;
        PlayerInfo playerInfo = playerController != null ? playerController.getPlayerInfo() : null;
        // The pingback is sent only when player info is available; the category id goes out as its
        // decimal string.
        if (playerInfo != null) {
            String aid = PlayerInfoUtils.getAlbumId(playerInfo);
            int cid = PlayerInfoUtils.getCid(playerInfo);
            String tvid = PlayerInfoUtils.getTvId(playerInfo);
            String cidStr = String.valueOf(cid);

            HashMap<String, String> pingbackMap = new HashMap<>(10);
            pingbackMap.put("t", "20");
            pingbackMap.put("upgrade_click", "upgrade");
            pingbackMap.put("rpage", "full_ply");
            pingbackMap.put("block", isPlaying ? "ms_pause_button" : "ms_ply_button");
            pingbackMap.put("rseat", isPlaying ? "ms_pause_click" : "ms_ply_click");
            pingbackMap.put("aid", aid);
            pingbackMap.put("sc1", cidStr);
            pingbackMap.put("sqpid", tvid);
            pingbackMap.put("qpid", tvid);
            pingbackMap.put("eid", "");
            pingbackMap.put("biz", "");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        }

    }

    /**
     * An inner, non-static class, so handleMessage can call the outer showControls.
     */
    public final class ControlsHideHandler extends Handler {

        /**
         * Delay after a double tap before the controls are hidden.
         */
        private static final long HIDE_CONTROLLER_DELAY = 5000L;
        private static final int HIDE_CONTROLLER = 0x0001;

        public ControlsHideHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_CONTROLLER) {
                showControls(false);
            }
        }

    }


}

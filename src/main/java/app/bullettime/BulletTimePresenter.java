/*
 * Drives bullet time over the video player. The constructor creates the BulletTimeView, sets it up
 * and links it back to this presenter. reportMove sends a move count to the player as a command
 * and counts each call. willExitBulletTime can animate the view out and always turns bullet time
 * off on the landscape gesture listener. exitBulletTime stops the view and clears its indices,
 * flags and pending timeout, and also drops currentPeriod.
 */
package app.bullettime;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.landscape.LandscapeViewPresenterImpl;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import debug.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BulletTimePresenter {
    public final VideoPlayerPresenter playerPresenter;

    public final LandscapeViewPresenterImpl bulletTimeBridge;

    public final View container;

    @NonNull
    public final BulletTimeView bulletTimeView;

    public final PlayerExtension eventSender;

    public BulletTimeState currentPeriod;

    public boolean exiting;

    public HashMap tileMap = new HashMap();

    // Number of moves reported so far.
    public int moveCount = 0;

    // Set when a bullet-time drag paused a playing video; the drag's end resumes it.
    public boolean pausedByScroll;

    /** Handed to the landscape gesture listener when bullet time is entered; its drags reach this presenter. */
    public final ScrollHandler scrollHandler = new ScrollHandler(this);

    public final Object lock = new Object() {
    };

    public BulletTimePresenter(Activity activity, RelativeLayout container, VideoPlayerPresenter playerPresenter, LandscapeViewPresenterImpl bulletTimeBridge, PlayerExtension eventSender) {
        this.container = container;
        this.playerPresenter = playerPresenter;
        this.bulletTimeBridge = bulletTimeBridge;
        this.eventSender = eventSender;

        // The view is set up field by field: a main-looper handler runs its four tasks, each bound
        // back to the view, and indices and touch coordinates start at -1. The fadeAlphas step
        // down by 0.2, from 0.85 to 0.05.
        BulletTimeView bulletTimeView = new BulletTimeView();
        bulletTimeView.handler = new Handler(Looper.getMainLooper());
        bulletTimeView.duration = 5500;
        bulletTimeView.selectedIndex = -1;
        bulletTimeView.offsetX = 0;
        bulletTimeView.offsetY = 0;
        bulletTimeView.lastTouchX = -1.0F;
        bulletTimeView.lastIndex = -1;
        bulletTimeView.lastTouchY = -1.0F;
        bulletTimeView.moveDistance = 0.0F;
        bulletTimeView.startIndex = -1;
        bulletTimeView.endIndex = -1;
        bulletTimeView.fadeAlphas = new float[]{0.85F, 0.65F, 0.45F, 0.25F, 0.05F};
        bulletTimeView.frameCount = 0;
        bulletTimeView.switchTask = new BulletTimeView.SwitchTask(bulletTimeView);
        bulletTimeView.frameTask = new BulletTimeView.FrameTask(bulletTimeView);
        bulletTimeView.fadeTask = new BulletTimeView.FadeTask(bulletTimeView);
        bulletTimeView.timeoutTask = new BulletTimeView.TimeoutTask(bulletTimeView);
        bulletTimeView.activity = activity;
        bulletTimeView.container = container;
        this.bulletTimeView = bulletTimeView;
        // The back-reference lets the view reach this presenter; it is set after every other view
        // field has been assigned.
        this.bulletTimeView.presenter = this;

    }

    /**
     * Uses the UI listener's distance per degree when that value is positive. A missing presenter
     * or listener, or a value of 0 or below, falls back to 10; for example, a reported -3 yields
     * 10.
     */
    public final int getDistancePerDegree() {
        if (playerPresenter != null) {
            DefaultUIEventListener uiEventListener = playerPresenter.uiEventListener;
            if (uiEventListener != null) {
                int distPerDegree = uiEventListener.getDistancesPerDegrees();
                if (distPerDegree > 0) {
                    return distPerDegree;
                }
            }
        }
        return 10;
    }

    /**
     * When eventSender is present, sends command 107 with a JSON body; for stepCount 2 and period
     * p1 the body is {"status":3,"period":"p1","move":2}. eventSender must be a VideoPlayerModel,
     * or the cast throws.
     */
    public final void reportMove(int stepCount, String period) {
        if (eventSender != null) {
            HashMap tileIds = TileIdRegistry.tileIds;
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("status", 3);
                jsonObj.put("period", period);
                jsonObj.put("move", stepCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((VideoPlayerModel) eventSender).invokeCommand(107, jsonObj.toString());
        }

        // The count grows on every call, even when no event could be sent.
        moveCount = moveCount + 1;
    }

    public final void exitBulletTime() {
        DebugLog.info("{BulletTimePresenter}", " onExitBulletTime ");
        DebugLog.info("{BulletTimeView}", "onExitBulletTime");
        // Only a running view is stopped, so it is never stopped twice; the timeout task is then
        // removed so it cannot fire after exit.
        if (!bulletTimeView.stopped) {
            bulletTimeView.stop();
        }
        bulletTimeView.handler.removeCallbacks(bulletTimeView.timeoutTask);
        bulletTimeView.periodInfo = null;
        bulletTimeView.tracking = false;
        bulletTimeView.active = false;
        // Start and end indices go back to -1, the same values the constructor sets.
        bulletTimeView.startIndex = -1;
        bulletTimeView.endIndex = -1;
        currentPeriod = null;
    }

    public final void dismissBulletTimeView(boolean animated) {
        // Nothing happens unless the view is active; its content is hidden only when animated is
        // true and the content is visible.
        if (bulletTimeView != null && bulletTimeView.active) {
            if (!bulletTimeView.stopped) {
                bulletTimeView.stop();
            }
            if (animated && bulletTimeView.contentVisible) {
                bulletTimeView.contentView.setVisibility(View.GONE);
            }
        }
    }

    public final void willExitBulletTime(boolean animated) {
        DebugLog.infoFormat("{BulletTimePresenter}", " onWillExitBulletTime showAnim = ", animated);
        // The animated path stops the view and runs its exit animation. The gesture flag below is
        // cleared either way, so the landscape gesture listener no longer has bullet time enabled.
        if (animated) {
            DebugLog.info("{BulletTimeView}", "onWillExitBulletTime");
            if (!bulletTimeView.stopped) {
                bulletTimeView.stop();
            }
            bulletTimeView.animateExit(false);
        }

        if (bulletTimeBridge != null && bulletTimeBridge.gestureListener != null) {
            bulletTimeBridge.gestureListener.bulletTimeEnabled = false;
        }
    }

    /** The bullet-time side of ScreenGestureListener's drags (its bulletTimeState). */
    public static final class ScrollHandler {
        public final BulletTimePresenter presenter;

        public ScrollHandler(BulletTimePresenter presenter) {
            this.presenter = presenter;
        }
    }
}

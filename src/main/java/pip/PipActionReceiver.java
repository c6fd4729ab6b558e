/*
 * Both kinds act only on the main thread: a broadcast delivered on any other thread is reposted to
 * the main handler as a ReceiverTask that carries this receiver, the context and the intent. For
 * kind 0, only the media_control action is handled, and its control_type extra selects a seek,
 * pause, play or ad click on the PipPresenter's player model. Seeks move 15 seconds and are
 * clamped to the video bounds, play is skipped while an ad is playing, and ad clicks are throttled
 * through the presenter's lastAdClickTime.
 */
package pip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.player3.VideoPlayerModel;

import debug.DebugLog;

import app.handler.MainHandler;

import org.teldetix.video.utils.PlayerAudioUtils;

/**
 * Handles picture-in-picture broadcasts. Kind 0 drives a PipPresenter's player, and kind 1
 * finishes an activity (the plugin library's activity proxy). owner is cast by kind, so the
 * constructor used sets both together.
 */
public final class PipActionReceiver extends BroadcastReceiver {
    /**
     * Either 0 or 1, fixed by the constructor used; onReceive treats any nonzero value as kind 1.
     */
    public final int kind;
    public final Object owner;
    /**
     * The model is read from the presenter on each broadcast, not captured here, so it reflects
     * the presenter's current playerPresenter.
     */
    public PipActionReceiver(PipPresenter pipPresenter) {
        this.kind = 0;
        this.owner = pipPresenter;
    }

    public PipActionReceiver(Activity instrActivityProxy1, String str, String fatherTag) {
        this.kind = 1;
        this.owner = instrActivityProxy1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Kind 1 ignores the intent entirely and finishes the activity, whatever action arrived.
        if (this.kind != 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Activity instrActivityProxy1 = (Activity) this.owner;
                instrActivityProxy1.finish();
                return;
            } else {
                // The posted task carries the same context and intent, so they can be handled on
                // the main thread.
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            PipPresenter pipPresenter = (PipPresenter) this.owner;
            VideoPlayerModel videoPlayerModel = pipPresenter.playerPresenter;
            // A null intent, or any action other than media_control, is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if ("media_control".equals(action)) {
                    // Control types: 1 rewind, 2 pause, 3 play, 4 fast forward, 5 ad click.
                    int intExtra = intent.getIntExtra("control_type", 0);
                    // A missing extra reads as 0, which matches no branch, so nothing happens.
                    if (intExtra != 1) {
                        if (intExtra != 2) {
                            if (intExtra != 3) {
                                if (intExtra != 4) {
                                    // An ad click needs a model, and the click reaches the ad SDK
                                    // only while an ad is playing.
                                    if (intExtra == 5 && videoPlayerModel != null) {
                                        DebugLog.debugFormat("PipPresenter", "handleAdClick time = ", "" + pipPresenter.lastAdClickTime);
                                        QYVideoView videoView = videoPlayerModel.qyVideoView;
                                        if (videoView == null) {
                                            videoView = null;
                                        }
                                        QYAdFacade adFacade = QYAdFacade.getAdFacade(videoView);
                                        if (adFacade != null && adFacade.isAdPlaying()) {
                                            long timeBetween = System.currentTimeMillis() - pipPresenter.lastAdClickTime;
                                            // For example, a last click at 10000 ms and a new one
                                            // at 11000 ms gives 1000, which is not over 1500, so
                                            // the click is dropped; a first click passes because
                                            // lastAdClickTime starts at 0.
                                            if (timeBetween > 1500) {
                                                adFacade.notifyRollAdClicked();
                                                DebugLog.debugFormat("PipPresenter", "handleAdClick timeBtw = ", "" + timeBetween);
                                            }
                                            // Updated even for dropped clicks, so taps spaced
                                            // under 1.5 s apart keep being dropped until there is
                                            // a longer pause.
                                            pipPresenter.lastAdClickTime = System.currentTimeMillis();
                                        }
                                    }
                                } else {
                                    // For example, at 50000 ms of a 60000 ms video, 65000 is
                                    // clamped to 60000.
                                    int currentPosition = (int) (videoPlayerModel.getCurrentPosition() + 15000);
                                    long duration = videoPlayerModel.getDuration();
                                    if (currentPosition > duration) {
                                        currentPosition = (int) duration;
                                    }
                                    videoPlayerModel.seekToPosition(currentPosition);
                                }
                            } else {
                                QYVideoView videoView = videoPlayerModel.qyVideoView;
                                // Play does nothing while an ad is playing.
                                QYAdFacade adFacade2 = QYAdFacade.getAdFacade(videoView != null ? videoView : null);
                                if (adFacade2 == null || !adFacade2.isAdPlaying()) {
                                    // Audio focus is requested before starting; the start itself
                                    // is skipped if there is no state or the player is already
                                    // stopped or past that.
                                    PlayerAudioUtils.requestAudioFocus();
                                    BaseState baseState = (BaseState) videoPlayerModel.getCurrentState();
                                    if (baseState != null && !baseState.isOnOrAfterStopped()) {
                                        videoPlayerModel.start(RequestParamUtils.createUserRequest());
                                    }
                                }
                            }
                        } else {
                            videoPlayerModel.pause(RequestParamUtils.createUserRequest());
                        }
                    } else {
                        // For example, at 10000 ms, 10000 - 15000 = -5000 is raised to 0.
                        int currentPosition2 = (int) (videoPlayerModel.getCurrentPosition() - 15000);
                        if (currentPosition2 < 0) {
                            currentPosition2 = 0;
                        }
                        videoPlayerModel.seekToPosition(currentPosition2);
                    }
                }
            }
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}

/*
 * Watches playback progress and, when an active sleep timer says playback should stop at this
 * video's end, pauses the player and shows a full-screen dialog with a countdown starting at 15.
 * onProgressChanged reacts in the last 10 seconds before the end, measured to the trailer start
 * when auto-skip is on, and asks shouldStopAtEnd. isTimerShowing stops the dialog from opening
 * twice until refreshTimer clears it. In split-screen mode the dialog waits until split mode has
 * closed. The dialog's continue choice goes through AudioTimerHolder, which deactivates the timer
 * and resumes a prepared player.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.view.WindowManager;

import app.split.SplitScreenAnimationCallback;
import app.split.SplitScreenModePresenter;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.dialog.AlertDialog2;

public final class SleepTimerPresenter implements IVideoProgressListener {
    public VideoPlayerPresenter player;
    public Activity activity;
    public boolean hasPendingTimer;
    public boolean isTimerShowing;
    public PlayerSleepTimer sleepTimer;
    public int timerMode;

    /**
     * Decides whether playback stops at this end, updating startCount as it goes. EPISODEEND stops
     * at once. SECONDEPISODEEND lets the first end pass by raising startCount from 0 to 1 and
     * stops at the next one: count 0 returns false, then count 1 returns true. Only a call with
     * isLimiTimer false raises the count, so repeated progress checks, which pass true, never skip
     * an episode. Any other type, or an inactive timer, returns false.
     */
    public final boolean shouldStopAtEnd(boolean isLimiTimer) {
        if (sleepTimer != null && sleepTimer.isActive) {
            // Modes 1, 2 and 4 reset the episode count instead of stopping.
            if (timerMode == 1 || timerMode == 2 || timerMode == 4) {
                sleepTimer.startCount = 0;
                return false;
            }
            if (sleepTimer.timerType == PlayerSleepTimer.TimerType.EPISODEEND) {
                return true;
            }
            if (sleepTimer.timerType == PlayerSleepTimer.TimerType.SECONDEPISODEEND) {
                if (sleepTimer.startCount > 0) {
                    return true;
                } else if (!isLimiTimer) {
                    sleepTimer.startCount++;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sets whether the timer dialog counts as showing; a newly prepared video passes false, so its
     * own end can show the dialog again.
     */
    public final void refreshTimer(boolean showing) {
        isTimerShowing = showing;
    }

    public final void showTimerDialog() {
        VideoPlayerPresenter videoPlayerPresenter = player;
        if (DebugLog.enabled) {
            DebugLog.writeLog(2, "Timer", "showTimerDailog", null, 5);
        }
        Activity activity = this.activity;

        // Skipped when the activity is gone or finishing, or when a dialog already counts as
        // showing.
        if (activity == null || activity.isFinishing() || isTimerShowing) {
            return;
        }

        // Playback pauses before any dialog, including in split-screen mode, where the dialog
        // appears only later.
        videoPlayerPresenter.pause(RequestParamUtils.createDefault(16));
        if (videoPlayerPresenter.isInSplitScreenMode()) {
            // onProgressChanged sets isTimerShowing after this method returns, so the callback
            // clears it before the second call can pass the guard; if playStateTracker is null, no
            // dialog appears.
            SplitScreenAnimationCallback animationCallback = new SplitScreenAnimationCallback() {
                @Override
                public final void onSplitScreenModeCloseAnimationEnd() {
                    SleepTimerPresenter.this.isTimerShowing = false;
                    SleepTimerPresenter.this.showTimerDialog();
                }
            };
            SplitScreenModePresenter playStateTracker = videoPlayerPresenter.playStateTracker;
            if (playStateTracker != null) {
                playStateTracker.closeSplitMode(animationCallback);
            }
        } else {
            // The controller carries the activity, the dialog and the holder back to this
            // presenter; the button and key listeners act through it.
            AudioTimerHolder callback = new AudioTimerHolder(this);

            AudioTimerController controller = new AudioTimerController();
            controller.activity = activity;
            controller.sleepTimerHolder = callback;
            AlertDialog2.Builder builder = new AlertDialog2.Builder(activity)
                    .setMessage(R.string.player_module_timer_pop_tip)
                    .setPositiveButton(R.string.player_module_timer_pop_cancel, new ContinueDialogClickListener(controller))
                    .setNegativeButton(R.string.player_module_timer_pop_ok_default, new ExitDialogClickListener(controller));
            controller.timerDialog = builder.create();
            controller.timerDialog.setOnKeyListener(new DialogKeyListener(controller));
            // The window fills the screen with no decor padding; setFlags(8, 8) changes only the
            // flag bits under mask 8 and leaves the other window flags as they were.
            controller.timerDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = controller.timerDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            controller.timerDialog.getWindow().setAttributes(params);
            controller.timerDialog.getWindow().setFlags(8, 8);
            // The countdown holds the controller only weakly and starts with an immediate message
            // 0, before the dialog is shown.
            AudioTimerController.CountdownHandler countdownHandler = new AudioTimerController.CountdownHandler();
            countdownHandler.remainingSeconds = 15;
            countdownHandler.owner = new WeakReference<>(controller);
            controller.countdownHandler = countdownHandler;
            countdownHandler.sendEmptyMessage(0);

            controller.timerDialog.show();
        }
    }

    @Override
    public final void onProgressChanged(long currentTime) {
        VideoPlayerPresenter videoPlayerPresenter = player;
        // Nothing happens until player info exists.
        PlayerInfo playerInfo = videoPlayerPresenter.getPlayerInfo();
        if (playerInfo != null) {
            long totalTime = videoPlayerPresenter.getDuration();
            String videoEndTime = playerInfo.getVideoInfo().getEndTime();
            // The end time is converted from seconds to milliseconds, so "1500" becomes 1500000;
            // when the result is 0 or less, the total duration is used below instead.
            long endTime = StringUtils.toLong(0, videoEndTime) * 1000L;
            boolean isVideoSkipEnd = videoPlayerPresenter.getQYVideoView().getPlayerConfig().getControlConfig().isAutoSkipTitleAndTrailer();
            DebugLog.debug("PlayerSleepTimerPresenter", "Progress Change : currentTime = " + currentTime + ", totalTime = " + totalTime
                    + ", videoEndTime = " + endTime + ", video skipEnd = " + isVideoSkipEnd);

            // The window is the final 10000 ms, so endTime 1500000 triggers from currentTime
            // 1490000 on. Because of short-circuiting, shouldStopAtEnd and its count changes run
            // only while no dialog is showing, and the flag set afterwards keeps later ticks from
            // reopening it.
            if (isVideoSkipEnd && endTime > 0) {
                if (endTime - currentTime <= 10000 && !isTimerShowing && shouldStopAtEnd(true)) {
                    showTimerDialog();
                    isTimerShowing = true;
                }
            } else {
                if (totalTime - currentTime <= 10000 && !isTimerShowing && shouldStopAtEnd(true)) {
                    showTimerDialog();
                    isTimerShowing = true;
                }
            }
        }
    }

    /**
     * The timer dialog's link back to this presenter; continuePlay is the dialog's "continue"
     * choice.
     */
    public static final class AudioTimerHolder {
        public final SleepTimerPresenter presenter;

        public AudioTimerHolder(SleepTimerPresenter presenter) {
            this.presenter = presenter;
        }

        public final void continuePlay() {
            VideoPlayerPresenter videoPlayerPresenter = presenter.player;
            // An inactive timer makes later shouldStopAtEnd calls return false until something
            // reactivates it.
            if (presenter.sleepTimer != null) {
                presenter.sleepTimer.isActive = false;
            }

            // Playback restarts only between prepared and stopped, but the timing-close button is
            // refreshed in every case.
            BaseState currentState = (BaseState) videoPlayerPresenter.getQYVideoView().getCurrentState();
            if (currentState != null && currentState.isOnOrAfterPrepared() &&
                    currentState.isBeforeStopped()) {
                videoPlayerPresenter.start(RequestParamUtils.createLowPriority(16));
            }
            videoPlayerPresenter.updateAudioTimerCloseBtn();
        }
    }
}

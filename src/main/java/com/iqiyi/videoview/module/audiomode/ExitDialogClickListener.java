/*
 * Handles the exit button of the sleep timer dialog. In order, it marks a pending timer on the
 * sleep timer presenter, updates the screen lock, sends the clock_return pingback, and removes
 * countdown message 0. It then pauses and backs out of the player, deactivates the sleep timer,
 * refreshes the player's close button, and releases the controller. Each step reads
 * owner.sleepTimerHolder again and is skipped when that holder is null.
 */
package com.iqiyi.videoview.module.audiomode;

import android.content.DialogInterface;
import android.os.Handler;

import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.util2.ScreenLockHelper;

import debug.DebugLog;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final AudioTimerController owner;

    public ExitDialogClickListener(AudioTimerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DebugLog.infoObject("mExit-click", "Timer");
        AudioTimerController owner = this.owner;
        SleepTimerPresenter.AudioTimerHolder sleepTimerHolder = owner.sleepTimerHolder;
        if (sleepTimerHolder != null) {
            SleepTimerPresenter p = sleepTimerHolder.presenter;
            p.hasPendingTimer = true;
            ScreenLockHelper.setScreenLock(p.activity, 10009, false);
        }
        owner.sendAudioModePingback("clock_return");

        Handler uiHandler = owner.countdownHandler;
        if (uiHandler != null) {

            uiHandler.removeMessages(0);
        }
        SleepTimerPresenter.AudioTimerHolder stHolder = owner.sleepTimerHolder;
        if (stHolder != null) {
            VideoPlayerPresenter p = stHolder.presenter.player;
            long now = System.currentTimeMillis();
            if(now < 2000){
                DebugLog.verbose("qiyippsplay", "keyBack ignore");
            }else{
                // The pause runs before onKeyBack, so playback has already stopped by the time the
                // player handles the back action.
                p.pause(RequestParamUtils.createDefault(16));
                p.onKeyBack();
            }
        }
        SleepTimerPresenter.AudioTimerHolder sleepTimer = owner.sleepTimerHolder;
        if (sleepTimer != null) {
            SleepTimerPresenter p = sleepTimer.presenter;
            PlayerSleepTimer sleepTimerInner = p.sleepTimer;
            if (sleepTimerInner != null) {
                // A PlayerSleepTimer with isActive false is treated as stopped wherever it is
                // checked, such as in updateTimerState and in the countdown tick of
                // PresentHandler.
                sleepTimerInner.isActive = false;
            }

            p.player.updateAudioTimerCloseBtn();

        }

        owner.release();
    }
}

/*
 * Handles the continue button of the sleep timer dialog owned by AudioTimerController. It removes
 * pending message 0 from the countdown handler, resumes playback through the timer holder, sends
 * the clock_continue pingback, and finally releases the controller.
 */
package com.iqiyi.videoview.module.audiomode;

import android.content.DialogInterface;
import android.os.Handler;

public final class ContinueDialogClickListener implements DialogInterface.OnClickListener {
    public final AudioTimerController owner;

    public ContinueDialogClickListener(AudioTimerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        //继续播放
        AudioTimerController owner = this.owner;
        Handler uiHandler = owner.countdownHandler;
        if (uiHandler != null) {
            uiHandler.removeMessages(0);
        }

        SleepTimerPresenter.AudioTimerHolder holder = owner.sleepTimerHolder;
        if (holder != null) {
            holder.continuePlay();
        }
        owner.sendAudioModePingback("clock_continue");

        owner.release();
    }
}

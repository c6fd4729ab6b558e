/*
 * Treats the back key on the sleep timer dialog like continuing. It resumes playback through the
 * timer holder, sends the clock_continue pingback, releases the controller, and consumes the key
 * by returning true. Every other key returns false and passes through to the dialog.
 */
package com.iqiyi.videoview.module.audiomode;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final AudioTimerController owner;

    public DialogKeyListener(AudioTimerController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //继续播放
            AudioTimerController owner = this.owner;
            SleepTimerPresenter.AudioTimerHolder holder = owner.sleepTimerHolder;
            if (holder != null) {
                holder.continuePlay();
            }
            owner.sendAudioModePingback("clock_continue");

            owner.release();
            return true;
        }
        return false;
    }
}

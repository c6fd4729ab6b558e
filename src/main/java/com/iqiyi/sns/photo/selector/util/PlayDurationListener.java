/*
 * Provides empty play-record time callbacks and a static formatter that turns milliseconds into a
 * zero-padded mm:ss or hh:mm:ss string.
 */
package com.iqiyi.sns.photo.selector.util;

import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;

import java.util.Locale;

import passport.module.PassportInitBase;

public final class PlayDurationListener implements IPlayRecordTimeListener {
    public static PassportInitBase listener;

    @Override
    public void updatePlayTimePerMinute(int i) {
    }

    @Override
    public void updatePlayTimeOnPauseOrStop() {
    }

    public static String formatDuration(long durationMs) {
        // Fractions of a second are dropped; 125000 ms gives "02:05", while 3725000 ms reaches 62
        // minutes and so becomes "01:02:05".
        long seconds = durationMs / 1000;
        long minutes = seconds / 60;
        seconds %= 60;
        if (minutes < 60) {
            return String.format(Locale.CHINA, "%02d", minutes) + ":" + String.format(Locale.CHINA, "%02d", seconds);
        }
        long hours = minutes / 60;
        minutes = minutes % 60;
        return String.format(Locale.CHINA, "%02d", hours) + ":" + String.format(Locale.CHINA, "%02d", minutes) + ":" + String.format(Locale.CHINA, "%02d", seconds);
    }

}

/*
 * Holds the sleep timer state and schedules its alarm. startTimer records the delay, marks the
 * timer active, and computes endTime from the wall clock. For the two episode types it only
 * cancels any earlier alarm. For the minute types it creates an AlarmSleepTimer on first use and
 * sets an exact wake-up alarm that sends a broadcast intent once the delay has passed.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.teldetix.video.mode.PlayerGlobalStatus;

public final class PlayerSleepTimer {
    /**
     * Must be set before startTimer, because it decides whether an alarm is scheduled at all.
     */
    public TimerType timerType;
    public int differTime; // 倒计时时间(单位毫秒)
    /**
     * Wall-clock end time in milliseconds, which the countdown tick reads to compute the time
     * left.
     */
    public long endTime;
    public boolean isActive; // 定时器是否可用
    public int startCount;
    public AlarmSleepTimer scheduler; // 定时器方式

    public final void startTimer(int time) {
        differTime = time;
        isActive = true;
        endTime = System.currentTimeMillis() + time;
        startCount = 0;

        if (timerType == TimerType.EPISODEEND || timerType == TimerType.SECONDEPISODEEND || !isActive) {
            if (scheduler != null && scheduler.pendingIntent != null) {
                scheduler.alarmManager.cancel(scheduler.pendingIntent);
            }
        } else {
            if (scheduler == null) {
                AlarmSleepTimer timer = new AlarmSleepTimer();
                timer.requestCode = 0;
                timer.alarmManager = (AlarmManager) PlayerGlobalStatus.playerGlobalContext.getSystemService(Context.ALARM_SERVICE);
                scheduler = timer;
            }
            long delay = differTime;
            // A negative delay returns before any earlier alarm is cancelled or a new one is set.
            if (delay < 0L) {
                return;
            }
            if (scheduler.alarmManager == null) {
                scheduler.alarmManager = (AlarmManager) PlayerGlobalStatus.playerGlobalContext.getSystemService(Context.ALARM_SERVICE);
            }
            if (scheduler.pendingIntent != null) {
                // The previous alarm is cancelled so that only the newest selection can fire.
                scheduler.alarmManager.cancel(scheduler.pendingIntent);
            }
            Intent intent = new Intent("qiyi.sdk.player.sleep.action");
            // Each call uses the previous request code plus one, so successive calls use codes 1,
            // 2, 3, and so on, and never reuse the PendingIntent that was just cancelled.
            // FLAG_ONE_SHOT lets each PendingIntent be sent only once.
            scheduler.pendingIntent = PendingIntent.getBroadcast(PlayerGlobalStatus.playerGlobalContext,
                    scheduler.requestCode + 1, intent, PendingIntent.FLAG_ONE_SHOT);
            scheduler.requestCode++;
            // RTC_WAKEUP with setExact fires at the given wall-clock time, waking the device if it
            // is asleep.
            scheduler.alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, scheduler.pendingIntent);
        }
    }

    public enum TimerType {
        NOSTART, // 未开始设置定时器状态
        EPISODEEND, // 当前剧集播放完
        SECONDEPISODEEND,//当前两集播放完
        MINITES30, // 距离30分钟播放完
        MINITES60, // 距离60分钟播放完
        MINITES90; // 距离90分钟播放完
    }
}

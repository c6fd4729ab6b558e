/*
 * Drives the audio mode panel and its notification. It picks the panel for the screen mode, loads
 * the cover image off the main thread, updates the notification title and cover, and runs the
 * sleep timer. Sleep times are passed as plain ints: 0 means the end of this episode, 1 means the
 * end of two episodes, values above 1 are milliseconds, and negative values close the timer.
 * setSleepTime maps these ints to PlayerSleepTimer.TimerType and getSleepTimerDuration maps them
 * back. PresentHandler handles two messages: what 0 delivers a downloaded cover bitmap, and what 1
 * is a countdown tick that reposts itself each second.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.player3.VideoPlayerModel;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import org.teldetix.video.jobmanager.PlayerJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class PanelPiecePlayAudioPresent {

    /**
     * Used as the Context for string lookups without a null check. It must be set before
     * onSleepTimerSelected gets 0 or 1, before closeTimingAndPause runs with a panel present, and
     * before any countdown tick.
     */
    public Activity activity;

    /**
     * Holds the three panels that switchPanelByScreen chooses from, stored in its cacheKey, userId
     * and hostUid fields.
     */
    public PassiveLogoutCallback panelProvider;
    /**
     * Carries what 0 cover bitmaps and what 1 countdown ticks. When it is null, neither the cover
     * update nor the countdown runs.
     */
    public PresentHandler handler;

    public VideoPlayerPresenter videoPlayer;

    public PlayerSleepTimer sleepTimer;

    /**
     * Replaced by switchPanelByScreen. Every panel call in this class checks it for null first.
     */
    public AudioModePanel audioPanel;

    /**
     * notifyTitleChanged uses it without a check, while setSleepTime treats null as a duration and
     * position of zero.
     */
    public VideoPlayerModel playerInfo;

    public boolean isAudioMode;

    /**
     * Edits the title in the service's shared RemoteViews and reposts under id 300, the id the
     * service itself uses, so the existing notification is replaced. Nothing happens until the
     * panel has a bound service with a manager and views.
     */
    public final void setNotificationTitle(String title) {
        if (audioPanel != null && audioPanel.notificationService != null) {
            AudioModeNotificationService notificationService = audioPanel.notificationService;
            if (notificationService.notificationManager != null && notificationService.remoteViews != null) {
                notificationService.remoteViews.setTextViewText(R.id.audio_notification_title, title);
                Notification notification = notificationService.buildNotification(notificationService.remoteViews);
                notificationService.notificationManager.notify(300, notification);
            }
        }
    }

    /**
     * Downloads the image at mUrl on a job thread, decodes it, and sends the bitmap to the handler
     * as message what 0. A malformed URL or an IOException returns null without sending anything,
     * so the notification keeps its current cover. A stream that decodes to null still sends a
     * message, and the handler shows the default image for it.
     */
    public static class WorkJob extends PlayerJob {

        /**
         * transient keeps the handler out of any serialization of the job.
         */
        private transient PresentHandler mHandler;
        private String mUrl;


        public WorkJob(String url, PresentHandler handler) {
            super(1000);

            mUrl = url;
            mHandler = handler;
        }

        @Override
        public Object onRun(Object[] objects) {
            Bitmap bitmap = null;

            final Handler handler = mHandler;

            // With no handler, or with an empty URL, nothing is downloaded and null is returned.
            if (handler != null) {
                if (!TextUtils.isEmpty(mUrl)) {
                    InputStream inputStream = null;

                    URL url = null;
                    try {
                        url = new URL(mUrl);
                    } catch (MalformedURLException e) {
                        return null;
                    }
                    try {

                        inputStream = url.openStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);

                        Message msg = handler.obtainMessage(0);
                        msg.obj = bitmap;

                        handler.sendMessage(msg);

                    } catch (IOException e) {

                        return null;
                    } finally {

                        // The stream is closed on both success and failure. A close error is only
                        // logged and does not change the returned bitmap.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                ExceptionUtils2.printStackTrace(e);
                            }
                        }
                    }
                }
            }

            return bitmap;
        }
    }

    /**
     * Inverse of setSleepTime's mapping: it returns the int that would recreate the current timer
     * type, so MINITES60 gives 3600000 and SECONDEPISODEEND gives 1. A missing or inactive timer,
     * or NOSTART, gives -1, which onSleepTimerSelected treats as closing the timer.
     */
    public final int getSleepTimerDuration() {
        if (sleepTimer != null && sleepTimer.isActive) {
            switch (sleepTimer.timerType) {
                case MINITES30:
                    return 1800000;
                case MINITES60:
                    return 3600000;
                case MINITES90:
                    return 5400000;
                case EPISODEEND:
                    return 0;
                case SECONDEPISODEEND:
                    return 1;
                case NOSTART:
                    return -1;
                default:
                    break;
            }
        }


        return -1;
    }

    /**
     * Example: 1800000 activates the timer, schedules a 30 minute alarm through setSleepTime,
     * starts the per-second tick with what 1, and shows the close control. 0 or 1 start an
     * episode-based timer and show fixed text instead of a countdown. A negative value stops
     * everything through closeTimingAndPause. In every case setAudioModeShown(false) is then
     * called on the panel.
     */
    public final void onSleepTimerSelected(int sleepTime) {

        final Context context = activity;

        final Handler uiHandler = handler;

        if (sleepTime > 1) {
            if (sleepTimer != null) {
                sleepTimer.isActive = true;
            }
            setSleepTime(sleepTime);

            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(1);
            }

            if (audioPanel != null) {
                audioPanel.setTimingCloseVisible(true);
            }
        } else if (sleepTime == 0 || sleepTime == 1) {
            if (sleepTimer != null) {
                sleepTimer.isActive = true;
            }
            setSleepTime(sleepTime);

            if (audioPanel != null) {
                if (sleepTime == 0) {
                    audioPanel.showTimingText(context.getString(R.string.player_audio_timing_play_compelet));
                } else {
                    audioPanel.showTimingText(context.getString(R.string.player_audio_timing_play_two_eposides_compelet));
                }

                audioPanel.setTimingCloseVisible(true);
            }

            // Episode timers have no countdown to show, so any tick left over from an earlier
            // timed choice is removed.
            if (uiHandler != null) {
                uiHandler.removeMessages(1);
            }
        } else {
            closeTimingAndPause();
        }

        if (audioPanel != null) {
            audioPanel.setAudioModeShown(false);
        }
    }

    /**
     * Removes the pending tick, deactivates the timer, cancels its pending alarm, switches the
     * panel to the timing-closed text, and pauses playback. The countdown tick calls it when time
     * runs out or the timer is inactive, and onSleepTimerSelected calls it for negative values.
     */
    public final void closeTimingAndPause() {
        if (handler != null) {
            handler.removeMessages(1);
        }

        if (sleepTimer != null) {
            sleepTimer.isActive = false;
            AlarmSleepTimer scheduler = sleepTimer.scheduler;
            if (scheduler != null && scheduler.pendingIntent != null) {
                scheduler.alarmManager.cancel(scheduler.pendingIntent);
            }
        }

        if (audioPanel != null) {
            audioPanel.setTimingCloseVisible(false);
            audioPanel.showTimingText(activity.getString(R.string.player_audio_mode_timing_close));
        }

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * panelProvider must be non-null. Each of its fields must hold the panel type cast to for its
     * screen mode, or a ClassCastException follows.
     */
    public final void switchPanelByScreen(int screenType) {
        PassiveLogoutCallback provider = panelProvider;

        if (PlayTools.isVerticalFull(screenType)) {
            audioPanel = (AudioVerticalFullControlPanel) provider.cacheKey;
        } else if (PlayTools.isCommonFull(screenType)) {
            audioPanel = (AudioLandControlPanel) provider.userId;
        } else {
            audioPanel = (AudioPortraitControlPanel) provider.hostUid;
        }
    }

    public final void loadCoverImage(String url) {
        DebugLog.debugFormat("PanelPiecePlayAudioPresent","AudioMode: ","notification img url = ", url);
        // The job receives the current handler; if that handler is null, the job returns at once
        // without downloading.
        JobManagerUtils.addJob(new WorkJob(url, handler));
    }

    public final void notifyTitleChanged(String title, boolean fromBCC) {
        playerInfo.notifyAudioComponentEvent(5, title);
    }

    /**
     * Only 0, 1, 1800000, 3600000 and 5400000 map to a timer type. Any other value leaves
     * timerType null, so no timer is started or changed.
     */
    public final void setSleepTime(int sleepTime) {

        VideoPlayerModel playerInfo = this.playerInfo;

        DebugLog.debugFormat("PanelPiecePlayAudioPresent","audio sleep time = ","" + sleepTime);

        PlayerSleepTimer.TimerType timerType = null;

        switch (sleepTime) {
            case 0:

                timerType = PlayerSleepTimer.TimerType.EPISODEEND;
                break;
            case 1:

                timerType = PlayerSleepTimer.TimerType.SECONDEPISODEEND;
                break;
            case 1800000:

                timerType = PlayerSleepTimer.TimerType.MINITES30;
                break;
            case 3600000:

                timerType = PlayerSleepTimer.TimerType.MINITES60;
                break;
            case 5400000:

                timerType = PlayerSleepTimer.TimerType.MINITES90;
                break;
            default:
                break;
        }

        long duration = 0;
        long currentTime = 0;

        if (playerInfo != null) {
            duration = playerInfo.getDuration();
            currentTime = playerInfo.getCurrentPosition();
        }

        if (sleepTimer != null && timerType != null) {
            sleepTimer.timerType = timerType;

            if (timerType == PlayerSleepTimer.TimerType.EPISODEEND) {

                // EPISODEEND uses the remaining play time instead of the passed value: a duration
                // of 1500000 ms at position 600000 ms gives 900000 ms. The cast to int holds up to
                // about 24 days of milliseconds.
                int leftTime = (int) (duration - currentTime);

                sleepTimer.startTimer(leftTime);

                DebugLog.debugFormat("PanelPiecePlayAudioPresent","episode end sleep time = ","" + leftTime);

                return;
            }

            // For the minute types the int itself is the delay in milliseconds, so 5400000 is 90
            // minutes.
            sleepTimer.startTimer(sleepTime);
        }
    }

    /**
     * Brings the panel back in line with the timer. An active timer gets a tick started only if
     * none is already queued, so repeated calls never run parallel countdowns. A missing or
     * inactive timer hides the close control.
     */
    public final void updateTimerState() {

        final Handler uiHandler = handler;
        PlayerSleepTimer sleepTimer = this.sleepTimer;

        if (sleepTimer != null && sleepTimer.isActive) {
            if (uiHandler != null && !uiHandler.hasMessages(1)) {
                uiHandler.sendEmptyMessage(1);
            }
            if (audioPanel != null) {
                audioPanel.setTimingCloseVisible(true);
            }
        } else {
            if (audioPanel != null) {
                audioPanel.setTimingCloseVisible(false);
            }
        }
    }

    /**
     * presentRef is a weak reference, so queued messages do not keep the presenter alive. It must
     * be assigned, or every message is dropped.
     */
    public static final class PresentHandler extends Handler {

        public WeakReference<PanelPiecePlayAudioPresent> presentRef;

        @Override
        public final void handleMessage(Message msg) {
            PanelPiecePlayAudioPresent present = presentRef != null ? presentRef.get() : null;

            if (present == null) {
                return;
            }

            final int what = msg.what;

            switch (what) {
                case 0:
                    if (present.audioPanel != null) {

                        // A null bitmap means decoding failed, and the default cover resource is
                        // shown instead.
                        Bitmap bitmap = (Bitmap) msg.obj;

                        AudioModeNotificationService notificationService = present.audioPanel.notificationService;
                        if (notificationService != null && notificationService.notificationManager != null
                                && notificationService.remoteViews != null) {
                            if (bitmap != null) {
                                notificationService.remoteViews.setImageViewBitmap(R.id.audio_notification_cover, bitmap);
                            } else {
                                notificationService.remoteViews.setImageViewResource(R.id.audio_notification_cover,
                                        R.drawable.audio_notification_default_img);
                            }
                            Notification notification = notificationService.buildNotification(notificationService.remoteViews);
                            // Posts with id 300 so it replaces the service's existing
                            // notification.
                            notificationService.notificationManager.notify(300, notification);
                        }
                    }
                    break;
                case 1:

                    final Context context = present.activity;
                    PlayerSleepTimer sleepTimer = present.sleepTimer;

                    if (sleepTimer != null) {
                        // Time left comes from the wall-clock endTime that startTimer set: an
                        // endTime 90000 ms ahead gives 90000.
                        int leftTime = (int) (sleepTimer.endTime - System.currentTimeMillis());

                        // The timer closes and pauses when it is inactive, or when its time is up
                        // for any type except SECONDEPISODEEND.
                        if ((leftTime <= 0 && !sleepTimer.timerType.equals(PlayerSleepTimer.TimerType.SECONDEPISODEEND))
                                || !sleepTimer.isActive) {
                            present.closeTimingAndPause();

                            return;
                        } else if (sleepTimer.timerType.equals(PlayerSleepTimer.TimerType.EPISODEEND)) {
                            if (present.audioPanel != null) {
                                present.audioPanel.showTimingText(context.getString(R.string.player_audio_timing_play_compelet));
                            }

                            return;
                        } else if (sleepTimer.timerType == PlayerSleepTimer.TimerType.SECONDEPISODEEND) {
                            if (present.audioPanel != null) {
                                present.audioPanel.showTimingText(context.getString(R.string.player_audio_timing_play_two_eposides_compelet));
                            }

                            return;
                        }

                        if (present.audioPanel != null) {
                            present.audioPanel.showTimingText(StringUtils.stringForTime(leftTime));
                        }

                        if (present.handler != null) {
                            // Each tick schedules the next one 1000 ms later, and this chain is
                            // what keeps the countdown running.
                            present.handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;

                default:
                    break;

            }
        }
    }
}

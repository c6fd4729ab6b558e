/*
 * Bound Android service that owns the audio mode notification. On API 26+, onCreate registers the
 * channel group and a channel with vibration off, then subscribes to the event bus; onDestroy
 * cancels the notification and unsubscribes. Callers bind through LocalBinder to reach the
 * instance and work with its public fields before showNotification or the theme methods repost the
 * notification. Every post goes through buildNotification and uses NOTIFICATION_ID, so each post
 * replaces the previous notification instead of adding another.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.events2.EventBusHelper;

import com.iqiyi.videoview.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.player.exbean.PlayerExBeanMarker;

public class AudioModeNotificationService extends Service {

    /**
     * Shared by every notify call and by the cancel in onDestroy. PanelPiecePlayAudioPresent posts
     * with the literal 300, so the two values must stay equal.
     */
    private static final int NOTIFICATION_ID = 300;
    public final LocalBinder binder = new LocalBinder();
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Never assigned in this class. While it is null, updateNotificationTheme and
     * refreshNotificationTheme do nothing, and buildNotification gets a null content view.
     */
    public RemoteViews remoteViews;
    /**
     * Picks the pause icon when true and the play icon when false in updateNotificationTheme;
     * nothing in this class sets it.
     */
    public boolean isPlaying;

    @Override
    public final void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels and groups exist only from API 26; on older versions NotificationCompat ignores
        // the builder's channel id. The group is created first, so the channel's group id already
        // names an existing group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notification channel-group
            NotificationChannelGroup group = ChannelGroupFactory.createChannelGroup();
            notificationManager.createNotificationChannelGroup(group);
            // notification channel
            NotificationChannel channel = NotificationChannelFactory.createChannel();
            // Shrunk channel settings (n0_2.b, s.c, o0_2.b) stood around the vibration switch; the tree shows none of them.
            ChannelVibrationHelper.disableVibration(channel);
            // Uses the same group id string that ChannelGroupFactory gives the group.
            ChannelGroupHelper.setChannelGroup(channel);
            // The channel id created here is the one buildNotification passes to its builder, so
            // posted notifications land in this channel.
            notificationManager.createNotificationChannel(channel);
        }

        // Registration lets handleBroadCastEvent receive events; onDestroy pairs it with
        // unregister2.
        EventBusHelper.getInstance().register2(this);
    }

    @Override
    public final void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        EventBusHelper.getInstance().unregister2(this);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final class LocalBinder extends Binder {
        /** The bound service itself (AudioModePanel keeps it as notificationService). */
        public AudioModeNotificationService getService() {
            return AudioModeNotificationService.this;
        }
    }

    /**
     * Posts the audio mode notification under NOTIFICATION_ID with the current views; onDestroy
     * cancels it.
     */
    public final void showNotification() {
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, buildNotification(remoteViews));
        }
    }

    public final void updateNotificationTheme(boolean isNightMode) {
        if (remoteViews != null) {
            // Only image resources change here. The updated views are then reposted so the visible
            // notification picks them up.
            remoteViews.setImageViewResource(R.id.audio_notification_play_previous, isNightMode ? R.drawable.player_audio_notification_dark_mode_previous_untouch_img : R.drawable.player_audio_notification_previous_untouch_img);

            if (isPlaying) {
                remoteViews.setImageViewResource(R.id.audio_notification_play_pause, isNightMode ? R.drawable.player_audio_notification_dark_mode_pause_img : R.drawable.player_audio_notification_pause_img);
            } else {
                remoteViews.setImageViewResource(R.id.audio_notification_play_pause, isNightMode ? R.drawable.player_audio_notification_dark_mode_play_img : R.drawable.player_audio_notification_play_img);
            }

            remoteViews.setImageViewResource(R.id.audio_notification_next, isNightMode ? R.drawable.player_audio_notification_dark_mode_next_untouch_img : R.drawable.player_audio_notification_next_untouch_img);

            Notification notification = buildNotification(remoteViews);
            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    public final void refreshNotificationTheme() {
        if (notificationManager != null && remoteViews != null){
            // Reads the system night setting from the application context instead of taking a
            // flag, then delegates to updateNotificationTheme.
            boolean isNightMode = ThemeUtils.isSystemNight(QyContext.getAppContext());
            updateNotificationTheme(isNightMode);
            Notification notification = buildNotification(remoteViews);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadCastEvent(PlayerExBeanMarker event) {
        if (event != null && TextUtils.equals(null, "org.teldetix.video.action.dark")) {
            updateNotificationTheme(false);
        }
    }

    public final Notification buildNotification(RemoteViews remoteViews) {
        // The builder is created once and reused, so the small icon and channel id are set only on
        // first use; later calls just swap in the given content view.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "audio_notification_channel_id")
                    .setSmallIcon(R.drawable.audio_notification_default_img);
        }
        notificationBuilder.setCustomContentView(remoteViews);
        Notification result = notificationBuilder.build();
        // Plain assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone,
        // which keeps the user from swiping the notification away.
        result.flags = Notification.FLAG_ONGOING_EVENT;
        return result;
    }
}

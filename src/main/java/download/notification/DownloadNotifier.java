/*
 * Posts and cancels status-bar notifications for downloads through one lazily created shared
 * instance. ensureBuilders must run before any builder is used: it creates the notification
 * channels on API 26 and later plus three reusable builders, and the show methods call it
 * themselves. showStartNotification posts an ongoing notification under the hash of the download
 * id and stores a record that cancelUndone and cancelAll later use to cancel it. Errors reuse the
 * downloading builder under a fixed id, and tapping opens the download screen through
 * createContentIntent. Objects for which DownloadUtils2.isAiDownload is true are skipped.
 */
package download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.R;

import app.download3.DownloadUtils2;
import app.download3.DownloadUtils3;
import downloadquery.DownloadQueryBuilder;

import debug.DebugLog;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.device2.NotificationChannelGroupFactory;

public final class DownloadNotifier {
    public static DownloadNotifier instance;
    public final Context context;
    public final NotificationManagerCompat notificationManager;
    /**
     * Maps a download id string to its start notification; the record's id is that string's
     * hashCode, e.g. "abc" gives 96354. showErrorNotification does not add to it.
     */
    public final HashMap<String, NotificationRecord> notificationRecords = new HashMap<>();
    public final ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    /**
     * Set true at the end of a successful ensureBuilders run, so a failed setup is tried again on
     * the next call.
     */
    public boolean channelsCreated = false;
    /**
     * Built once and then reused, so any setting a show call leaves unset carries over from the
     * previous notification.
     */
    public NotificationCompat.Builder downloadingBuilder;
    public NotificationCompat.Builder finishBuilder;
    public NotificationCompat.Builder environmentBuilder;

    /**
     * Synchronized so that concurrent first calls make one instance; the first caller's context is
     * kept and contexts passed later are ignored.
     */
    public static synchronized DownloadNotifier getInstance(@NonNull Context context) {
        if (instance == null) {
            // 确保查询实例已创建
            DownloadQueryBuilder.getInstance();
            instance = new DownloadNotifier(context);
        }

        return instance;
    }

    @SuppressLint("WrongConstant")
    public DownloadNotifier(@NonNull Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Cancels and forgets the recorded notifications before dropping the cached bitmaps.
     */
    public final void clearCache() {
        this.cancelAll();

        try {
            if (this.bitmapCache != null) {
                this.bitmapCache.clear();
            }
        } catch (ConcurrentModificationException e) {
            ExceptionUtils2.reportException(e);
        }

    }

    /**
     * Cancels every recorded notification by its stored id, skipping null records, then empties
     * the map; with no records it does nothing.
     */
    public final void cancelAll() {
        if (this.notificationManager != null && !this.notificationRecords.isEmpty()) {
            try {
                for(NotificationRecord notificationRecord : this.notificationRecords.values()) {
                    if (notificationRecord != null) {
                        this.cancel(notificationRecord.notificationId);
                    }
                }
            } catch (ConcurrentModificationException e) {
                ExceptionUtils2.reportException(e);
            }

            // Runs even when a ConcurrentModificationException ends the loop early, so records the
            // loop had not reached are removed without being cancelled.
            this.notificationRecords.clear();
        }

    }

    /**
     * Cancels and forgets the start notification of one download, found by its id; a missing
     * record is only logged, and null or AI-flagged objects are ignored.
     */
    public final void cancelUndone(DownloadObject downloadObject) {
        if (!DownloadUtils2.isAiDownload(downloadObject)) {
            if (downloadObject != null) {
                if (this.notificationRecords.containsKey(downloadObject.getId())) {
                    DebugLog.infoArgs("DownloadNotificationExt", new Object[]{"cancelUndone notification success:", downloadObject.getFullName()});
                    NotificationRecord notificationRecord = this.notificationRecords.get(downloadObject.getId());
                    if (notificationRecord != null) {
                        this.cancel(notificationRecord.notificationId);
                    }

                    this.notificationRecords.remove(downloadObject.getId());
                } else {
                    DebugLog.infoArgs("DownloadNotificationExt", new Object[]{"cancelUndone notification failed:", downloadObject.getFullName()});
                }
            }

        }
    }

    /**
     * Posts a dismissible error notification for a download; runtime failures are reported and
     * swallowed, so the caller gets no signal.
     */
    public final void showErrorNotification(DownloadObject downloadObject, String description) {
        if (!DownloadUtils2.isAiDownload(downloadObject)) {
            Context context = this.context;
            this.ensureBuilders(context);
            if (!DownloadUtils2.isAiDownload(downloadObject)) {
                if (downloadObject != null) {
                    if (context != null) {
                        try {
                            // A null description leaves the ticker as the name plus a trailing
                            // space, e.g. "Ep1 ".
                            if (description == null) {
                                description = "";
                            }

                            // Clears any progress bar, and setOngoing(false) is needed since a
                            // prior start call leaves the shared builder ongoing; the priority 1
                            // set by showStartNotification is not reset.
                            this.downloadingBuilder.setContentTitle(context.getResources().getString(R.string.phone_download_notification_error)).setContentText(downloadObject.getFullName()).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.qiyi_sdk_qiyi_icon)).setSmallIcon(R.drawable.phone_download_notification_small_icon).setWhen(System.currentTimeMillis()).setShowWhen(true).setTicker(downloadObject.getFullName() + " " + description).setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
                            this.downloadingBuilder.setContentIntent(this.createContentIntent(false));
                            Notification notification = this.downloadingBuilder.build();
                            // Fixed id 20: each error replaces the last one for any download, and
                            // cancelAll and cancelUndone do not remove it.
                            this.notificationManager.notify(20, notification);
                        } catch (RuntimeException e) {
                            ExceptionUtils2.reportException(e);
                        }

                    }
                }
            }
        }
    }

    /**
     * Posts an ongoing notification marking a download as started, records it and returns it;
     * returns null for a null or AI-flagged object, a null context or a RuntimeException.
     */
    public final Notification showStartNotification(DownloadObject downloadObject) {
        if (!DownloadUtils2.isAiDownload(downloadObject)) {
            Context context = this.context;
            this.ensureBuilders(context);
            if (!DownloadUtils2.isAiDownload(downloadObject)) {
                if (downloadObject != null) {
                    if (context != null) {
                        try {
                            long now = System.currentTimeMillis();
                            this.downloadingBuilder.setContentTitle(context.getResources().getString(R.string.phone_download_notification_start)).setContentText(downloadObject.getFullName()).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.qiyi_sdk_qiyi_icon)).setSmallIcon(R.drawable.phone_download_notification_small_icon).setProgress(0, 0, false).setWhen(now).setShowWhen(true).setTicker(downloadObject.getFullName() + context.getResources().getString(R.string.phone_download_notification_start)).setOngoing(true).setPriority(1);
                            this.downloadingBuilder.setContentIntent(this.createContentIntent(true));
                            Notification notification = this.downloadingBuilder.build();
                            NotificationRecord notificationRecord = new NotificationRecord();
                            notificationRecord.notificationId = downloadObject.getId().hashCode();
                            notificationRecord.startTime = now;
                            // Stored before notify; starting the same id again replaces both the
                            // record and the posted notification, since the id hash is the same.
                            this.notificationRecords.put(downloadObject.getId(), notificationRecord);
                            this.notificationManager.notify(downloadObject.getId().hashCode(), notification);
                            return notification;
                        } catch (RuntimeException e) {
                            ExceptionUtils2.reportException(e);
                            return null;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a bare notification with only the small icon, a zero timestamp, priority 1 and the
     * content intent, on a fresh builder with no channel; returns null if the icon id is 0 or -1
     * or if building throws.
     */
    @Nullable
    public final Notification getGreyNotification() {
        int icon = R.drawable.phone_download_notification_small_icon;
        if (icon != 0 && icon != -1) {
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
                builder.setContent(null).setSmallIcon(icon).setWhen(0L).setPriority(1);
                builder.setContentIntent(this.createContentIntent(false));
                return builder.build();
            } catch (RuntimeException e) {
                ExceptionUtils2.reportException(e);
                return null;
            }
        } else {
            DebugLog.verboseArgs("DownloadNotificationExt", new Object[]{"getGreyNotification>>icon not found"});
            return null;
        }
    }

    /**
     * Repeats the setup on each call until it first succeeds: on API 26 and later it creates the
     * channels and builders bound to them, and below that plain builders. A SecurityException or
     * NullPointerException leaves channel-less builders and the flag false, so the next call tries
     * again.
     */
    public final void ensureBuilders(@NonNull Context context) {
        if (!this.channelsCreated) {
            try {
                DebugLog.infoArgs("DownloadNotificationExt", new Object[]{"Build.VERSION.SDK_INT:", Build.VERSION.SDK_INT});
                if (Build.VERSION.SDK_INT >= 26) {
                    DebugLog.infoObject("create channel id notification", "DownloadNotificationExt");
                    this.createChannels();
                    this.downloadingBuilder = new NotificationCompat.Builder(context, "downloading_channel_id");
                    this.finishBuilder = new NotificationCompat.Builder(context, "download_finish_channel_id");
                    this.environmentBuilder = new NotificationCompat.Builder(context, "environment_channel_id");
                } else {
                    DebugLog.infoObject("none channel id notification", "DownloadNotificationExt");
                    this.downloadingBuilder = new NotificationCompat.Builder(context);
                    this.finishBuilder = new NotificationCompat.Builder(context);
                    this.environmentBuilder = new NotificationCompat.Builder(context);
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    PendingIntent.getActivity(context, 0, new Intent(), DownloadUtils3.getPendingIntentFlags());
                }

                this.channelsCreated = true;
            } catch (SecurityException | NullPointerException e) {
                DebugLog.infoObject("create channel id failed,use none channel id notification", "DownloadNotificationExt");
                ExceptionUtils2.reportException(e);
                this.downloadingBuilder = new NotificationCompat.Builder(context);
                this.finishBuilder = new NotificationCompat.Builder(context);
                this.environmentBuilder = new NotificationCompat.Builder(context);
            }

        }
    }

    /**
     * Registers the download channel group before the three channels that name it by id; the
     * downloading channel gets importance 2 and the environment channel 4.
     */
    @RequiresApi(
            api = 26
    )
    public final void createChannels() {
        // A shrunk step (m_2.d()) stood here; it is not in the tree.
        String channelGroupName = this.context.getString(R.string.download_notification_channel_group_name);
        NotificationChannelGroup channelGroup = NotificationChannelGroupFactory.createDownloadChannelGroup(channelGroupName);
        if (this.notificationManager != null) {
            this.notificationManager.createNotificationChannelGroup(channelGroup);
        }

        String downloadingChannel = this.context.getString(R.string.download_notification_channel_downloading);
        this.createChannel(2, "downloading_channel_id", downloadingChannel);

        String finishChannelName = this.context.getString(R.string.download_notification_channel_download_finish);
        // The preference download_play_finish_notification_alert set to 1 gives 4; any other
        // value, including the default 0, gives 2.
        this.createChannel(SharedPrefsHelper.getInt(QyContext.getAppContext(), "download_play_finish_notification_alert", 0) == 1 ? 4 : 2, "download_finish_channel_id", finishChannelName);

        String environmentChannelName = this.context.getString(R.string.download_notification_channel_environment);
        this.createChannel(4, "environment_channel_id", environmentChannelName);
    }

    /**
     * Creates one channel with the given id, name and importance, puts it in the download group
     * and registers it.
     */
    @RequiresApi(
            api = 26
    )
    public final void createChannel(int notifyImportance, String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, notifyImportance);
        // Shrunk channel settings (n0_2.b, o0_2.b, p0.c) stood here; the tree shows only the group, the one createChannels makes.
        channel.setGroup("download_channel_group_id");
        if (this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(channel);
        }

    }

    public final PendingIntent createWirelessSettingsIntent() {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        int flag = DownloadUtils3.getPendingIntentFlags();
        return PendingIntent.getActivity(this.context, 0, intent, flag);
    }

    /**
     * Builds the tap intent that opens the app's download screen, bound to this package and routed
     * by the data URI; tabIndex 1 is added only when isWithTabID is true, as showStartNotification
     * asks. Returns null on a SecurityException.
     */
    public final PendingIntent createContentIntent(boolean isWithTabID) {
        Context context = this.context;

        try {
            Intent intent = new Intent();
            intent.setFlags(536870912);
            intent.setPackage(context.getPackageName());
            intent.putExtra("downloadUI", 1);
            intent.putExtra("fromType", 1);
            intent.putExtra("hasMore", true);
            if (isWithTabID) {
                intent.putExtra("tabIndex", 1);
            }

            intent.setData(Uri.parse("iqiyi://mobile/download?ftype=99&subtype=3"));
            int flag = DownloadUtils3.getPendingIntentFlags();
            // Every PendingIntent here uses request code 0, and PendingIntent matching ignores
            // extras, so whether a later tabIndex change takes effect depends on
            // getPendingIntentFlags.
            return PendingIntent.getActivity(context, 0, intent, flag);
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }

    /**
     * Cancels by id and reports a SecurityException instead of throwing; notificationRecords is
     * left unchanged.
     */
    public final void cancel(int notificationId) {
        try {
            this.notificationManager.cancel(notificationId);
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }

    }

    /**
     * Holds what showStartNotification posted for one download: the id used with notify and
     * cancel, and the time also passed to setWhen.
     */
    public static final class NotificationRecord {
        public int notificationId;
        public long startTime;
    }
}

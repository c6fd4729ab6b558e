/*
 * Keeps one process-wide manager that sets up the download notification channels and builders and
 * cancels download notifications by task. getInstance builds the single instance from the first
 * context it receives. initBuilders then runs once: on API 26 and later it creates the channel
 * group and three channels before making channel-bound builders. On older systems, or when setup
 * throws a SecurityException or NullPointerException, it makes builders with no channel.
 * cancelNotification looks up a task id in the notifications map to find the system notification
 * id to cancel, and createPendingIntent turns a task's deeplink into the tap action for a
 * notification.
 */
package app.download.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.device2.NotificationChannelGroupFactory;
import com.iqiyi.video.download.R;
import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadNotificationManager {
    private static final String TAG = "FileDownloadNotification";
    public static final String DOWNING_CHANEL_ID = "downloading_channel_id";
    public static final String FINISH_CHANNEL_ID = "download_finish_channel_id";
    private static final String CUSTOM_CHANNEL_ID = "environment_channel_id";

    /**
     * The singleton keeps the context from whichever call created it, and uses it for the system
     * service lookup, string resources and pending intents.
     */
    public final Context context;

    /**
     * Maps a download task id to the record of its posted notification; cancelNotification reads
     * entries here and removes them.
     */
    public final HashMap<String, NotificationRecord> notifications = new HashMap<>();

    /**
     * createChannels and createChannel skip their calls when this is null.
     */
    public final NotificationManager notificationManager;

    /**
     * Set before any setup work in initBuilders, so channel and builder creation is tried once per
     * instance, even if that attempt throws.
     */
    public boolean channelsCreated = false;

    public static DownloadNotificationManager instance;
    /**
     * Returns the shared instance, creating it from the given context on first use; later calls
     * ignore their context argument.
     */
    public static synchronized DownloadNotificationManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager(context);
                }
            }
        }
        return instance;
    }
    @SuppressLint("WrongConstant")
    public DownloadNotificationManager(@NonNull Context context) {
        new ConcurrentHashMap<>();
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels the system notification recorded for the task and forgets the record; a null task
     * returns at once, and an id with no record is only logged.
     */
    public void cancelNotification(FileDownloadObject task)
    {
        if (null == task)
        {
            return;
        }
        if (notifications.containsKey(task.getId()))
        {
            DebugLog.infoArgs(TAG,"cancelUndone notification success:",task.getFileName());
            NotificationRecord record = notifications.get(task.getId());
            if (record != null)
            {
                int id = record.notificationId;
                try {
                    notificationManager.cancel(id);
                } catch (Exception e) {
                    // The exception is reported and not rethrown, so the record below is still
                    // removed.
                    ExceptionUtils2.reportException(e);
                }
            }
            // Removal happens even when the stored record was null, so a task id is never looked
            // up twice after its cancel.
            notifications.remove(task.getId());
        }
        else
        {
            DebugLog.infoArgs(TAG,"cancelUndone notification failed:",task.getFileName());
        }
    }


    /**
     * Pairs the system notification id posted for a task with a start time; cancelNotification
     * reads only the id.
     */
    public static final class NotificationRecord {
        public final int notificationId;
        public final long startTime;

        public NotificationRecord(int notificationId, long startTime) {
            this.notificationId = notificationId;
            this.startTime = startTime;
        }
    }

    /**
     * Builders tied to the downloading and finished channels on API 26 and later; both stay null
     * until initBuilders runs.
     */
    public NotificationCompat.Builder downloadingBuilder;
    public NotificationCompat.Builder finishBuilder;

    /**
     * Creates the download channel group first and then the three channels; it can only run on API
     * 26 and later, which initBuilders checks before calling it.
     */
    @RequiresApi(26)
    public void createChannels(){
        //创建分组

        NotificationChannelGroup group = NotificationChannelGroupFactory.createDownloadChannelGroup(
                this.context.getString(R.string.download_notification_channel_group_name));
        if(this.notificationManager != null) {
            this.notificationManager.createNotificationChannelGroup(group);
        }


        createChannel(2, DOWNING_CHANEL_ID, "下载中");


        createChannel(4, FINISH_CHANNEL_ID, "下载完成");

        createChannel(NotificationManager.IMPORTANCE_HIGH, CUSTOM_CHANNEL_ID, "网络变化");

    }

    /**
     * Builds a tap action that opens the task's deeplink inside this app's own package. It returns
     * null when the deeplink is empty or anything in the try block throws, including a null task.
     */
    @Nullable
    public PendingIntent createPendingIntent(FileDownloadObject task){
        Context context = this.context;
        PendingIntent mPendingIntent = null;

        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(context.getPackageName());
            intent.setAction(Intent.ACTION_VIEW);

            DebugLog.infoObject("deeplink:" + task.notificationDeeplink(), TAG);
            if(!TextUtils.isEmpty(task.notificationDeeplink())) {
                intent.setData(Uri.parse(task.notificationDeeplink()));
                int flag;
                // FLAG_IMMUTABLE exists only from API 23, so older systems get no extra flag
                // before FLAG_UPDATE_CURRENT is added.
                if (Build.VERSION.SDK_INT >= 23) {
                    flag = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flag = 0;
                }
                mPendingIntent =
                        PendingIntent.getActivity(context, 0, intent, flag | PendingIntent.FLAG_UPDATE_CURRENT);
                return mPendingIntent;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers one channel with the given id, user-visible name and importance; calling it again
     * with an existing id does not add a second channel.
     */
    @RequiresApi(26)
    public void createChannel(int importance, String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Shrunk channel settings (n0_2.b, o0_2.b) stood here; the last one puts the channel into the group that createChannels makes.
        channel.setGroup("download_channel_group_id");
        if(this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The context parameter is used to make the builders, while the channels themselves are
     * created through the instance's own context.
     */
    public void initBuilders(Context context){

        if (this.channelsCreated) {
            return;
        }
        this.channelsCreated = true;
        try {
            DebugLog.infoArgs(TAG, "Build.VERSION.SDK_INT:", Build.VERSION.SDK_INT);
            // Channels exist only from API 26, so only there are builders bound to a channel id.
            if (Build.VERSION.SDK_INT >= 26) {
                DebugLog.infoObject("create channel id notification", TAG);
                createChannels();
                downloadingBuilder = new NotificationCompat.Builder(context, DOWNING_CHANEL_ID);
                finishBuilder = new NotificationCompat.Builder(context, FINISH_CHANNEL_ID);
                NotificationCompat.Builder customBuilder = new NotificationCompat.Builder(context, CUSTOM_CHANNEL_ID);

            }else {
                DebugLog.infoObject("none channel id notification",TAG);
                downloadingBuilder = new NotificationCompat.Builder(context);
                finishBuilder = new NotificationCompat.Builder(context);
                NotificationCompat.Builder customBuilder = new NotificationCompat.Builder(context);

            }
        } catch (SecurityException | NullPointerException e) {
            // After either caught exception, both builder fields are set to builders with no
            // channel.
            DebugLog.infoObject("create channel id failed,use none channel id notification",TAG);
            downloadingBuilder = new NotificationCompat.Builder(context);
            finishBuilder = new NotificationCompat.Builder(context);
            NotificationCompat.Builder customBuilder = new NotificationCompat.Builder(context);

        }
    }
}

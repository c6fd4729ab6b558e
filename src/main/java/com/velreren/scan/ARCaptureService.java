/*
 * Foreground service that turns a screen-capture grant into a live mirror of the screen feeding an
 * ImageReader. onCreate posts the ongoing notification first. onStartCommand builds the
 * MediaProjection and the reader, and after a delay attaches CaptureImageListener and creates the
 * virtual display. onDestroy releases the display, the reader and the projection in that order.
 * When no projection is obtained, it broadcasts the error action ARCaptureActivity listens for and
 * stops itself.
 */
package com.velreren.scan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.scan.NotificationChannelFactory;
import app.scan.NotificationChannelGroupFactory;
import app.scan.NotificationChannelSetup;
import app.display.ScreenUtils2;

import org.velreren.context.QyContext;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ARCaptureService extends Service {

    public MediaProjection mediaProjection;

    public VirtualDisplay virtualDisplay;

    public ImageReader imageReader;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 处理通知栏
        NotificationCompat.Builder builder = null;
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later, notifications need a channel, so the group and channel are
        // created and the builder uses the channel id. Before O, the channel-less builder below is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup group = NotificationChannelGroupFactory.createChannelGroup();
            if (notificationManager != null) {
                notificationManager.createNotificationChannelGroup(group);
            }
            //创建通知channel
            NotificationChannel channel = NotificationChannelFactory.createChannel();
            // Two more settings of the channel were made here (their helper classes are not in the tree).
            NotificationChannelSetup.setChannelGroup(channel);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(QyContext.getAppContext(), "CHANNEL_ID_CLEAN_AR_CAPTURE");
        }
        if (builder == null) {
            builder = new NotificationCompat.Builder(QyContext.getAppContext());
        }
        builder.setContentTitle("识屏搜剧").setSmallIcon(R.drawable.ic_ar)
                .setContentText("识别中...").setWhen(System.currentTimeMillis());
        // Starts in the foreground with the notification built above; the id is a fixed nonzero
        // value, since startForeground rejects 0.
        startForeground(-507959520, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is null-checked because onDestroy can run before the delayed task has
        // created them.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result code is fixed to RESULT_OK because the activity starts this service only with
        // a granted or cached grant intent.
        mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent);
        // The reader matches the full screen size and holds at most one image, so a new image can
        // be acquired only after the listener closes the previous one.
        this.imageReader = ImageReader.newInstance(ScreenUtils2.getScreenWidth(QyContext.getAppContext()), ScreenUtils2.getScreenHeight(QyContext.getAppContext()), 0x1, 1);
        // This Handler binds to the thread running onStartCommand, the service's main thread, and
        // the listener and display are set up 450 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Images are delivered on the main looper, and the listener is attached before the
                // virtual display starts producing frames.
                imageReader.setOnImageAvailableListener(new CaptureImageListener(ARCaptureService.this), new Handler(Looper.getMainLooper()));
                if (mediaProjection != null) {
                    try {
                        // The auto-mirror display copies the device screen at the real screen's
                        // size and density into the reader's surface.
                        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", ScreenUtils2.getScreenWidth(QyContext.getAppContext()),
                                ScreenUtils2.getScreenHeight(QyContext.getAppContext()),
                                ScreenUtils2.getScreenDensityDpi(QyContext.getAppContext()),
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                imageReader.getSurface(), null, null);
                        ARCaptureActivity.reportCaptureStatus("1008");
                        ARCaptureActivity.reportCaptureStage("8");
                    } catch (Exception ignored) {
                    }
                } else {
                    // Tells ARCaptureActivity to report the error and finish, then stops this
                    // service.
                    Intent intent = new Intent();
                    intent.setAction("qiyi.ar.capture.jump.err");
                    LocalBroadcastManager.getInstance(QyContext.getAppContext()).sendBroadcast(intent);
                    ARCaptureService.this.stopSelf();
                }
            }
        }, 450);
        // START_NOT_STICKY keeps the system from recreating the service after killing it, so no
        // restart reaches onStartCommand with a null intent.
        return Service.START_NOT_STICKY;
    }

}

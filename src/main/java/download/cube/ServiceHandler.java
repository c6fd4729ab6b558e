/*
 * Runs the download service's timed work and foreground work on the looper it is given. Message 1
 * shows a start notification and promotes the service to the foreground, and message 2 leaves the
 * foreground. Messages 10 and 11 form an hourly chain that sends a QoS heartbeat during
 * early-morning hours and tries to start the BI plugin. Unknown codes are only logged.
 */
package download.cube;

import android.app.Notification;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.compose.ui.graphics.s;

import app.zaldaza.ExceptionUtils2;
import com.iqiyi.video.download.QiyiDownloadCenterService;
import com.iqiyi.video.download.deliver.CloudControlManager;
import com.iqiyi.video.download.deliver.DownloadQosHelper;
import com.iqiyi.video.download.module.DownloadModulePluginCenter;
import download.notification.DownloadNotifier;
import logging.ErrorReporter;

import java.util.Calendar;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class ServiceHandler extends Handler {
    public final QiyiDownloadCenterService service;
    public ServiceHandler(Looper looper, QiyiDownloadCenterService service) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                QiyiDownloadCenterService centerService = service;
                WifiManager.WifiLock localLock = QiyiDownloadCenterService.wifiLock;
                // Below API 24 the foreground request is skipped; the static timeout flag or the
                // service's stopped flag also cancels it, so a stopped service is not promoted
                // again.
                if (Build.VERSION.SDK_INT < 24) break;
                if (QiyiDownloadCenterService.timeoutOccurred) {
                    ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "Foreground timeout occurred (static), skip startForeground");
                    return;
                }
                if (centerService.stopped) {
                    ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "Foreground timeout occurred, skip startForeground");
                    return;
                }
                try {
                    int n10 = message.arg1;
                    // arg1 serves as the notification id and obj must be a DownloadObject; an arg1
                    // of 0 or a null obj does nothing.
                    if ((n10 != 0) && (message.obj != null)) {
                        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "Service become Foreground:", String.valueOf(n10));
                        DownloadNotifier notifier = DownloadNotifier.getInstance(centerService);
                        Object obj = message.obj;
                        Notification notification = notifier.showStartNotification((DownloadObject) obj);
                        if (notification != null) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                s.c(centerService, message.arg1, notification);
                            } else {
                                centerService.startForeground(message.arg1, notification);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils2.reportException(e);
                }
                break;
            case 2:
                QiyiDownloadCenterService.stopForegroundSafely(service, false);
                break;
            case 10:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Field 11 is HOUR_OF_DAY, so only hours 1 to 7 qualify; midnight and 08:00 fall
                // outside the window.
                int hour = calendar.get(11);
                if (hour > 0 && hour < 8) {
                    // Message 10 restarts the count: it resets the counter and sends heartbeat (0,
                    // 0).
                    CloudControlManager.counter = 0;
                    DownloadQosHelper.deliverHeartbeat(0, 0);
                }
                // Pending 11s are removed first, so that a single hourly chain remains when
                // message 10 arrives more than once.
                QiyiDownloadCenterService.handler.removeMessages(11);
                QiyiDownloadCenterService.handler.sendEmptyMessageDelayed(11, 3600000L);
                DownloadModulePluginCenter.tryStartBIPlugin(service, true);
                break;
            case 11:
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                int hour24 = cal.get(11);
                if (hour24 > 0 && hour24 < 8) {
                    // Each hourly tick inside the window increments the counter before sending;
                    // for example, a counter of 2 at 03:00 sends heartbeat (3, 1). Outside the
                    // window the counter keeps its value.
                    DownloadQosHelper.deliverHeartbeat(++CloudControlManager.counter, 1);
                }
                // Schedules the next tick one hour (3600000 ms) later without removing ones
                // already queued.
                QiyiDownloadCenterService.handler.sendEmptyMessageDelayed(11, 3600000L);
                DownloadModulePluginCenter.tryStartBIPlugin(service, false);
                break;
            default:
                String str = "illegal message:" + message.what;
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", str);
        }
    }
}

/*
 * Holds the process-wide connection to the download service. bindDownloadService starts and binds
 * the service, and DownloadServiceConnection fills aidl when the bind succeeds. isServiceConnected
 * reads aidl and the binder's liveness to decide whether a new bind is needed. When the service
 * binder dies, ServiceDeathHandler schedules a rebind unless exitNormally is set, counting
 * attempts in rebootCount so retries stop after three. stopDownloadService is static and needs no
 * connection.
 */
package app.download6;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.zaldaza.ExceptionUtils2;
import app.download.log.DownloadLogKt;

import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;

import debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.BindCallback;

public final class DownloadIPCCenter {
    public static DownloadIPCCenter instance;
    /**
     * Set by the connection on bind and cleared on disconnect; null means there is no usable
     * service.
     */
    public IDownloadAidl aidl;
    public DownloadServiceConnection connection;
    /**
     * Counts rebind attempts made by ServiceDeathHandler; it is compared against 3 before each
     * attempt.
     */
    public int rebootCount;
    /**
     * Starts false, so a binder death counts as abnormal and triggers a rebind unless this is set
     * to true beforehand.
     */
    public boolean exitNormally;

    public DownloadIPCCenter() {
        rebootCount = 0;
        exitNormally = false;
    }

    public static synchronized DownloadIPCCenter getInstance() {
        if (instance == null) {
            instance = new DownloadIPCCenter();
        }
        return instance;
    }

    /**
     * Both conditions are needed: aidl can still hold a proxy after the remote process has died,
     * and isBinderAlive catches that case.
     */
    public final boolean isServiceConnected() {
        IDownloadAidl current = aidl;
        return current != null && current.asBinder().isBinderAlive();
    }

    /**
     * One is linked to the service binder on each successful connection; it keeps that binder so
     * it can unlink itself after firing.
     */
    public final class ServiceDeathHandler implements IBinder.DeathRecipient {
        private final IBinder binder;

        public ServiceDeathHandler(final IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final void binderDied() {
            // retries binding after an abnormal service exit, at most three times
            Runnable rebootTask = new Runnable() {
                public final void run() {
                    try {
                        Thread.sleep(50L);
                        // Example: with rebootCount at 2, the task sets it to 3 and rebinds; the
                        // next death finds 3 and only logs.
                        if (rebootCount < 3) {
                            int nextCount = rebootCount + 1;
                            rebootCount = nextCount;
                            DebugLog.infoArgs("evvolio_video_downloader", "rebootServiceTime:", nextCount);

                            // Rebinds with no callback, so the outcome of this attempt shows only
                            // in the logs.
                            bindDownloadService(QyContext.getAppContext(), null);
                        } else {
                            DownloadLogKt.logTagged("evvolio_video_downloader", "stop reboot service");
                        }
                    } catch (InterruptedException e) {
                        ExceptionUtils2.reportException(e);
                        // Restores the interrupt flag so code further up the thread can still see
                        // it.
                        Thread.currentThread().interrupt();
                    } catch (OutOfMemoryError e) {
                        ExceptionUtils2.handleError(e);
                    }

                }
            };

            try {
                DownloadLogKt.logTagged("DownloadIPCCenter", "MyServiceDeathHandler = " + rebootCount);
                if (exitNormally) {
                    DownloadLogKt.logTagged("DownloadIPCCenter", "normal exit download service");
                } else {
                    DownloadLogKt.logTagged("DownloadIPCCenter", "abnormal exit download service");
                    JobManagerUtils.postRunnable(rebootTask, 1, 0L, "", "binderDied");
                }
            } catch (OutOfMemoryError e) {
                ExceptionUtils2.handleError(e);
            }

            // Unlinks after handling so the dead binder no longer holds this recipient; the next
            // connection links a new handler.
            this.binder.unlinkToDeath(this, 0);
        }
    }

    /**
     * Fails fast through the callback when there is no context or a live service already exists.
     * Otherwise it replaces connection with a new one tied to this callback, then starts the
     * service before binding so it keeps running apart from the binding. Flag 1 is
     * Context.BIND_AUTO_CREATE.
     */
    public final void bindDownloadService(Context context, BindCallback callback) {
        DownloadLogKt.logTagged("DownloadIPCCenter", "bindDownloadService");
        if (context == null) {
            DownloadLogKt.logTagged("DownloadIPCCenter", "bindDownloadService fail beacuse mActivity is null");
            if (callback != null) {
                callback.bindFail("mActivity==null");
            }

        } else if (isServiceConnected()) {
            DownloadLogKt.logTagged("DownloadIPCCenter", "bindDownloadService already execute!!");
            if (callback != null) {
                callback.bindFail("bindDownloadService already execute");
            }

        } else {
            this.connection = new DownloadServiceConnection(this, callback);
            DownloadLogKt.logTagged("DownloadIPCCenter", "startDownloadCenterService");
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("com.iqiyi.video.download.IQiyiDownloadCenter.com.qiyi.video.baseline");
            serviceIntent.setPackage(context.getPackageName());

            try {
                context.startService(serviceIntent);
                context.bindService(serviceIntent, this.connection, 1);
            } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                ExceptionUtils2.reportException(e);
            }

        }
    }

    /**
     * Sends the same action and package as the bind intent, with FLAG_STOP_DOWNLOAD_SERVICE set to
     * true, through startService rather than stopService. It does not touch aidl or connection.
     */
    public static void stopDownloadService(Context context) {
        Intent stopIntent = new Intent();
        stopIntent.setAction("com.iqiyi.video.download.IQiyiDownloadCenter.com.qiyi.video.baseline");
        stopIntent.setPackage(context.getPackageName());
        stopIntent.putExtra("FLAG_STOP_DOWNLOAD_SERVICE", true);

        try {
            context.startService(stopIntent);
        } catch (IllegalStateException | SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
    }


}
